/*
 * Measures this process's and the whole system's CPU usage as percentages by reading tick counters
 * from /proc/<pid>/stat and /proc/stat and comparing them with the previous sample. One shared
 * instance keeps the last readings, sample time and result, so sampleUsage is synchronized and
 * each result depends on the call before it. The first call, or a call after a gap longer than
 * five seconds, only stores a baseline and returns zero percentages.
 */
package app.core;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class CpuUsageMonitor {
	private static CpuUsageMonitor instance = null;

	/**
	 * Tick readings from the previous successful sample; they stay null until the first one, so no
	 * difference can be computed then.
	 */
	ProcessTicks lastProcessTicks = null;
	SystemStat lastSystemStat = null;

	long lastSampleTime = 0L;
	CpuUsage lastUsage = null;

	private CpuUsageMonitor() {
	}

	public static synchronized CpuUsageMonitor getInstance() {
		if (instance == null) {
			instance = new CpuUsageMonitor();
		}
		return instance;
	}

	public synchronized CpuUsage sampleUsage() {
		long now = System.currentTimeMillis();
		CpuUsage usage = new CpuUsage();

		if (now - lastSampleTime < 900L && lastUsage != null) {
			// 900 毫秒以内的采样结果，直接返回缓存数据
			usage = lastUsage;
		} else {
			try {
				ProcessTicks currProcessTicks = readProcessTicks(getPid());
				SystemStat currSystemStat = readSystemStat();

				if (lastProcessTicks != null && lastSystemStat != null &&
						now - lastSampleTime <= 5000L) { // 距上次采样 5 秒以内才计算差值
					int utimeDelta = currProcessTicks.utime - lastProcessTicks.utime;
					int stimeDelta = currProcessTicks.stime - lastProcessTicks.stime;
					int totalDelta = currSystemStat.getTotalTicks() - lastSystemStat.getTotalTicks();

					// Example: the process gains 30 user and 10 system ticks while the system
					// total grows by 400, so processPercent = 40 * 100.0 / 400 = 10.0; the 100.0
					// forces floating-point division.
					usage.processPercent = (utimeDelta + stimeDelta) * 100.0 / totalDelta;
					// Active ticks are every counter except idle, so systemPercent is the busy
					// share of all ticks in the interval.
					usage.systemPercent = (currSystemStat.getActiveTicks() - lastSystemStat.getActiveTicks()) * 100.0 / totalDelta;
					if (usage.processPercent < 0.0 || usage.systemPercent < 0) {
						AppIdentityUtil.assertTrue(false);
					}
				}
				// The baseline and cache advance even when no difference was computed, so the next
				// call within five seconds yields a real figure.
				lastProcessTicks = currProcessTicks;
				lastSystemStat = currSystemStat;
				lastUsage = usage;
				lastSampleTime = now;
			} catch (Exception e) {
				// After a read or parse failure the previous baseline and cache are kept and a
				// zero-valued result is returned.
				AppIdentityUtil.assertTrue(false);
				e.printStackTrace();
			}
		}
		return usage;
	}

	public int getPid() {
		return android.os.Process.myPid();
	}

	ProcessTicks readProcessTicks(int pid) throws Exception {
		String procFile = String.format("/proc/%d/stat", pid);
		String line = readFile(procFile);
		// Fields 13 and 14 (zero-based) after splitting on single spaces are read as the process's
		// user and system ticks.
		String chunks[] = line.split(" ");

		ProcessTicks ticks = new ProcessTicks();
		ticks.utime = Integer.parseInt(chunks[13]);
		ticks.stime = Integer.parseInt(chunks[14]);
		return ticks;
	}

	SystemStat readSystemStat() throws Exception {
		// cpu  505990 18407 43688 4554105 43123 12299 4299 0 0 0
		// user nice system idle iowait irq softirq steal guest guest_nice

		String allStat = readFile("/proc/stat");
		// Only the first, aggregate cpu line is parsed; two spaces follow its label, so splitting
		// on one space leaves an empty chunk at index 1 and the counters start at index 2.
		String line = allStat.substring(0, allStat.indexOf('\n'));
		String[] chunks = line.split(" ");
		SystemStat stat = new SystemStat();
		stat.user       = Integer.parseInt(chunks[2]);
		stat.nice       = Integer.parseInt(chunks[3]);
		stat.system     = Integer.parseInt(chunks[4]);
		stat.idle       = Integer.parseInt(chunks[5]);
		stat.iowait     = Integer.parseInt(chunks[6]);
		stat.irq        = Integer.parseInt(chunks[7]);
		stat.softirq    = Integer.parseInt(chunks[8]);
		stat.steal      = Integer.parseInt(chunks[9]);
		stat.guest      = Integer.parseInt(chunks[10]);
		stat.guestNice  = Integer.parseInt(chunks[11]);
		return stat;
	}

	/**
	 * Reads the whole file, ending every line with a newline, which readSystemStat relies on to
	 * find where the first line ends.
	 */
	String readFile(String fileName) throws Exception {
		FileInputStream fis = new FileInputStream(fileName);
		BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
		String line;
		StringBuilder builder = new StringBuilder();
		while ((line = reader.readLine()) != null) {
			builder.append(line).append("\n");
		}
		reader.close();
		fis.close();
		return builder.toString();
	}

	/**
	 * Both fields stay 0.0 when no difference could be computed.
	 */
	public static class CpuUsage {
		public double processPercent = 0.0;
		public double systemPercent = 0.0;
	}

	class SystemStat {
		int user, nice, system, idle, iowait, irq, softirq, steal, guest, guestNice;

		public int getActiveTicks() {
			return getTotalTicks() - idle;
		}

		public int getTotalTicks() {
			return user + nice + system + idle + iowait + irq + softirq + steal + guest + guestNice;
		}
	}

	class ProcessTicks {
		int utime, stime;
	}
}
