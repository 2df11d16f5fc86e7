/*
 * Buffers timestamped log lines in memory and appends them to a text file in batches. write adds a
 * line and calls flush once more than ten lines are waiting. flush copies the buffer into a task
 * that runs on a new thread, then clears the buffer. The folder is set at construction only if
 * external storage is mounted, and setLogLocation can replace it. write and flush lock on the
 * single instance.
 */
package com.yy.android.paysdk.log;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public enum LogImpl {
	INSTANCE;
	
	public static final String LOG_FOLDER = "/Pay/log";
	/**
	 * The count must exceed this, so flush runs on the 11th pending line.
	 */
	private static final int CACHE_LIMIT = 10;
	
	/**
	 * Used only inside the synchronized write.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	
	private List<String> pendingLines = new ArrayList<String>();
	
	private LogWriteTask writeTask;
	
	private String fileName = "log.txt";
	/**
	 * Stays null when storage is not mounted, and run then drops each batch.
	 */
	private String logDir;
	
	private LogImpl(){
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			this.logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + LOG_FOLDER;
		}
	}

	public synchronized void write(String msg) {
		// Produces a line of the form timestamp, comma, message.
		String line = String.format("%s,%s", dateFormat.format(new Date()), msg);
		pendingLines.add(line);
		
		if (pendingLines.size() > CACHE_LIMIT) {
			flush();
		}
	}
	
	public synchronized void flush() {
		// The cast holds because pendingLines is created as an ArrayList. The constructor clones
		// it, so the clear below does not empty the task's copy.
		writeTask = new LogWriteTask((ArrayList<String>) pendingLines);
		new Thread(writeTask).start();
		pendingLines.clear();
	}

	class LogWriteTask implements Runnable {

		private ArrayList<String> lines;
		
		LogWriteTask(ArrayList<String> lines){
			this.lines = (ArrayList<String>) lines.clone();
		}
		
		@Override
		public void run() {
			if(TextUtils.isEmpty(logDir)){
				lines.clear();
				return;
			}
			
			File dir = new File(logDir);
			if(!dir.exists()){
				dir.mkdirs();
			}
			File logFile = new File(logDir, fileName);
			BufferedWriter writer = null;
			try {
				if(!logFile.exists()){
					logFile.createNewFile();
				}
				// Opened in append mode, so each batch is added after the earlier ones.
				writer = new BufferedWriter(new FileWriter(logFile, true));
				for(String line : lines){
					writer.write(line);
					writer.newLine();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if(writer != null){
					try {
						writer.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			lines.clear();
		}
		
	}
	
	/**
	 * run reads logDir and fileName when it executes, so a change also affects batches already
	 * queued but not yet written.
	 */
	void setLogLocation(String dir, String name){
		this.logDir = dir;
		this.fileName = name;
	}
	
}
