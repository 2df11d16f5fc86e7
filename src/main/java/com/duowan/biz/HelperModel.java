/*
 * Collects crash, ANR and feedback diagnostics and posts them to a fixed URL as multipart
 * requests. Crash text stored under the "UncaughtException" preference is sent deflated as a crash
 * report. A feedback report follows, which zips the known log files and any .dmp dumps from the
 * external-storage log directory. ANR data is either a snapshot of the main thread's stack written
 * to FileLogger.logDir or a copy of the system trace file. ANRReport and breakPadReport hand this
 * model to runnables on new threads, and the static accessors at the end expose the private steps
 * to any class holding the model. The uid in each report comes from a lazily created table, and
 * start and stop pair the inherited binder with a network-status listener.
 */
package com.duowan.biz;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import com.duowan.BizApp;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.def.Event;
import com.bratevik.db.ProtoTable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.core.DateUtils;
import app.core.AppConfig2;
import app.core.TableHelper;
import app.core.Table;
import app.core.SdkInfo;
import app.core.AppEnvironment;
import app.core.PreferenceStore;
import app.core.CollectionUtil;
import app.core.Logger4;
import app.core.FileLogger;
import app.core.NetworkHelper;
import app.core.AppIdentityUtil;
import app.core.VersionUtil;
import app.core.HttpClient2;
import app.core.ViewBinder;
import app.core.ResetFlagRunnable;
import app.core.FeedbackRunnable;
import app.core.AnrReportRunnable;
import app.core.BreakpadReportRunnable;
import app.core.UploadTimeoutRunnable;
import app.core.ReportResponseHandler;

public class HelperModel extends BizModel {
    private static final String TAG = HelperModel.class.getSimpleName();

    /**
     * Delay used when startUpload posts UploadTimeoutRunnable on the startup handler; it is set
     * once in the static block from a 20-second value.
     */
    private static final long DELAY_MILLIS;

    static {
        DateUtils.SecondsConverter converter = null;
        DELAY_MILLIS = converter.toMillis(20);
    }

    /**
     * Created lazily by ensureDB on the first getDB call; volatile, so a table created on one
     * thread is visible to others.
     */
    private volatile Table db;
    /**
     * Set to true by startUpload. getRunningFlag returns this same object, so whoever holds it can
     * read or reset the flag.
     */
    private AtomicBoolean running = new AtomicBoolean(false);

    /**
     * sendReport posts every report here; the KEY_* constants below are the form field names it
     * fills.
     */
    private static final String POST_URL = "http://feedback.example/post";
    private static final String KEY_LOG_TYPE = "logtype"; // log类型
    private static final String KEY_APP_ID = "appid";
    private static final String KEY_APP_PLATFORM = "appplatform";
    private static final String KEY_APP_VER = "appver";
    private static final String KEY_NET = "net";
    private static final String KEY_IMEI = "imei";
    private static final String KEY_VENDOR = "vendor";
    private static final String KEY_MODEL = "model";
    private static final String KEY_OS_VER = "osver";

    private static final String KEY_FEEDBACK = "feedback";
    private static final String LOG_FILE_KEY = "log1";

    // 玩家标识
    private static final String KEY_UID = "uid";
    private static final String KEY_YY_NUMBER = "yynumber";

    /**
     * Sent as the platform and net fields; KEY_NET always gets NET_TYPE_MOBILE, whatever the
     * actual connection is.
     */
    private static final String PLATFORM_ANDROID = "2";
    private static final String NET_TYPE_MOBILE = "3";

    /**
     * Name of the single archive that zipFiles writes in the log directory; each run deletes and
     * rewrites it, so only the latest bundle exists.
     */
    private static final String LOGS_ZIP_NAME = "logsZip.zip";
    private static final String ANR_TRACE_FILE = "anr-stacktrace.txt";
    private static final String SYSTEM_ANR_TRACE_FILE = "system-anr-stacktrace.txt";
    private static final String MEDIA_SDK_TRANS_FILE = "mediaSdk-trans.txt";
    private static final String PUSH_SVC_LOG_FILE = "pushsvc_log.txt";
    private static final String YYSDK_LOG_FILE = "yysdk-" + SdkInfo.VERSION + ".txt";
    /**
     * Fixed names that collectLogFiles looks for in the log directory; missing ones are skipped.
     * The SDK log name embeds SdkInfo.VERSION, so only the current version's file matches.
     */
    private static final String[] LOG_FILE_NAMES =
            new String[]{"uncaught_exception.txt", "logs.txt", YYSDK_LOG_FILE,
                    MEDIA_SDK_TRANS_FILE, ANR_TRACE_FILE, SYSTEM_ANR_TRACE_FILE, PUSH_SVC_LOG_FILE};

    /**
     * DEFAULT_VALUE (0) is the id passed with network-status notifications in
     * onNetworkStatusChanged.
     */
    public interface Constants {
        int DEFAULT_VALUE = 0;
    }

    /**
     * Selects the branch in sendReport: feedback attaches a file, while crash sends deflated text.
     * name() is posted as the logtype field, so renaming a constant changes what the server
     * receives.
     */
    public enum LogType {
        // 客户端崩溃log
        crash, feedback
    }

    public Table getDB() {
        ensureDB();
        return db;
    }

    /**
     * Reads the uid from row 1 of the login-info table, finding the table and column by enum
     * ordinal, so reordering those enums changes what is read. Every report's uid field comes from
     * here.
     */
    public int getRealUid() {
        return getDB().openRows(ProtoTable.TABLE_ID.E_TBL_LOGINUINFO.ordinal())
                .getRow(1)
                .getInt(ProtoTable.LOGINUINFO.dwUid.ordinal());
    }

    /**
     * Returns immediately; the work is handed to ViewBinder.execute as a FeedbackRunnable that
     * receives this model and the text.
     */
    public void submitWithLog(String feedbackStr) {
        ViewBinder.execute(new FeedbackRunnable(this, feedbackStr));
    }

    @Override
    public void start() {
        // BizModel's binder registration happens first. The listener is then attached by method
        // name, so onNetworkStatusChanged must keep that exact name.
        super.start();
        Event.NetworkStatusChanged.register(this, "onNetworkStatusChanged");
    }

    @Override
    public void stop() {
        // Teardown runs in the reverse order of start: the listener is detached before the binder
        // is unregistered.
        Event.NetworkStatusChanged.unregister(this, "onNetworkStatusChanged");
        super.stop();
    }

    public void onNetworkStatusChanged(Boolean params) {
        // Forwards the status unchanged through notifyEvent under id Constants.DEFAULT_VALUE.
        this.notifyEvent(Constants.DEFAULT_VALUE, params);
    }

    public void ANRReport() {
        // Each call starts a new thread, so repeated calls are not merged.
        new Thread(new AnrReportRunnable(this)).start();
    }

    public void breakPadReport() {
        Thread thread = new Thread(new BreakpadReportRunnable(this));
        thread.start();
    }

    private void ensureDB() {
        // Creates the table with id 0 only when none exists yet; later calls reuse it.
        if (db == null) {
            db = TableHelper.createTable(0);
        }
    }

    private void startUpload() {
        // Posts the timeout runnable DELAY_MILLIS ahead, then marks running and hands asyncTask to
        // BizApp.runAsync. Because running is set before the task is queued, it is already true
        // when the task starts.
        BizApp.gStartupHandler.postDelayed(new UploadTimeoutRunnable(this), DELAY_MILLIS);
        running.set(true);
        BizApp.runAsync(asyncTask);
    }

    // 捕捉ANRError发生当时的堆跟踪信息：并存储在本地
    private void writeStackTrace() {
        Logger4.info(TAG, "writeStackTrace");
        // Takes a snapshot of every live thread's stack and keeps only the main looper's thread.
        Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();
        Thread curThread = Looper.getMainLooper().getThread();
        StackTraceElement[] stackTrace = map.get(curThread);
        StringBuilder sb = new StringBuilder();
        // The output is a leading newline, then one frame per line.
        sb.append('\n');
        for (StackTraceElement element : stackTrace) {
            sb.append(element.toString().toCharArray());
            sb.append('\n');
        }
        try {
            File file = new File(FileLogger.logDir + File.separator + ANR_TRACE_FILE);
            // Any previous trace is removed first, so the file holds only this snapshot.
            if (file.exists()) {
                file.delete();
            }
            FileLogger.write(FileLogger.logDir, ANR_TRACE_FILE, sb.toString());
        } catch (IOException e) {
            Logger4.error(this, e.toString());
        }
    }

    // 拷贝系统记录的ANRError堆跟踪信息：并存储在本地
    private void copySystemAnrTrace() {
        PreferenceStore ps = PreferenceStore.getInstance(BaseApp.gContext);
        // The copyanr flag is cleared before any copying, so it ends up false even when the system
        // trace is missing or the copy fails.
        ps.setBoolean("copyanr", false);

        FileInputStream fis = null;
        FileOutputStream fos = null;
        // System-wide ANR trace path; nothing is copied when it does not exist.
        File file = new File("/data/anr/traces.txt");
        boolean exist = file.exists();
        try {
            if (exist) {
                // The copy goes under the external-storage log directory, while writeStackTrace
                // writes to FileLogger.logDir directly.
                File fileSdanr = new File(getLogDirectory() + File.separator + SYSTEM_ANR_TRACE_FILE);
                if (fileSdanr.exists()) {
                    fileSdanr.delete();
                }
                // The copy happens only if a fresh empty target could be created; otherwise the
                // method ends without logging anything.
                boolean createSuccess = fileSdanr.createNewFile();
                if (createSuccess) {
                    fis = new FileInputStream(file);
                    fos = new FileOutputStream(fileSdanr);
                    int len = 0;
                    byte[] data = new byte[1024];
                    // Copies in 1 KB chunks until read returns -1.
                    while (true) {
                        len = fis.read(data);
                        if (-1 == len) {
                            break;
                        }
                        fos.write(data, 0, len);
                    }
                    fis.close();
                    fos.flush();
                    fos.close();
                }
            }
        } catch (IOException e) {
            Logger4.error(this, e.toString());
        }
    }

    /**
     * Returns the text before the first colon when that colon is within the first 100 chars,
     * otherwise the first 100 chars. Example: "java.lang.NullPointerException: x" has its colon at
     * index 30 and yields "java.lang.NullPointerException". A 250-char string with no colon, or
     * with its first colon at 150, yields its first 100 chars. Null or empty input gives "unknown
     * exception".
     */
    private String getExceptionSummary(final String exceptionStack) {
        if (TextUtils.isEmpty(exceptionStack)) {
            return "unknown exception";
        }
        // assumes that the normal Exception.toString() has been called.
        // 解析表头字符串
        final int index = exceptionStack.indexOf(':');
        if (index != -1 && index <= 100) {
            return exceptionStack.substring(0, index);
        }
        return exceptionStack.substring(0, Math.min(100, exceptionStack.length()));
    }

    private void reportUncaughtException() {
        PreferenceStore ps = PreferenceStore.getInstance(BaseApp.gContext);
        // Reads the stored crash text; an empty value means there is nothing to report.
        String exceptionStack = ps.getString("UncaughtException", "");
        if (!TextUtils.isEmpty(exceptionStack)) {
            // Debuggable builds skip both uploads but still clear the stored text below, so a
            // crash recorded there is never reported later.
            if (!AppEnvironment.debuggable) {
                // The crash report carries the full stack. The feedback report that follows
                // carries only the summary plus the zipped logs, and it is skipped when there is
                // no network.
                sendReport(LogType.crash, exceptionStack, null);
                reportFeedback(getExceptionSummary(exceptionStack));
            }
            ps.setString("UncaughtException", "");
        }
    }

    /**
     * Builds one multipart request with device and app identity fields, adds the type-specific
     * payload, and posts it to POST_URL with a ReportResponseHandler for this model. Each call
     * reads the uid through getRealUid, which opens the table if needed.
     */
    private void sendReport(final LogType type, final String reportMsg, File attchedFile) {
        final Context ctx = BizApp.gContext;
        HttpClient2.HttpRequest request = new HttpClient2.HttpRequest();
        request.putParam(KEY_YY_NUMBER, String.valueOf(AppConfig2.yyNumber.get()));
        request.putParam(KEY_UID, String.valueOf(getRealUid()));
        request.putParam(KEY_NET, NET_TYPE_MOBILE);
        request.putParam(KEY_IMEI, AppIdentityUtil.getImei(ctx));
        request.putParam(KEY_VENDOR, Build.MANUFACTURER);
        request.putParam(KEY_MODEL, Build.MODEL);
        request.putParam(KEY_APP_PLATFORM, PLATFORM_ANDROID);
        request.putParam(KEY_OS_VER, Build.VERSION.RELEASE);
        request.putParam(KEY_APP_ID, ctx.getPackageName());
        request.putParam(KEY_APP_VER, VersionUtil.getVersionName(ctx));
        request.putParam(KEY_LOG_TYPE, type.name());
        // For feedback, the message goes in as a plain field and the zip as a file. If the file is
        // not found, only an error is logged and the request is still posted without it.
        if (type == LogType.feedback) {
            request.putParam(KEY_FEEDBACK, reportMsg);
            try {
                request.putFile(LOG_FILE_KEY, attchedFile);
            } catch (FileNotFoundException e) {
                Logger4.error(this, "log zip file not found.");
            }
        } else {
            // LogType has only two values, so the argument is always true in this branch.
            AppIdentityUtil.setCrashed(type == LogType.crash);
            // Compresses the message bytes (platform default charset) with Deflater, draining it
            // through a 4 KB buffer until finished, and attaches the result as a stream under
            // LOG_FILE_KEY. end() then releases the deflater's native memory.
            Deflater deflater = new Deflater();
            deflater.setInput(reportMsg.getBytes());
            deflater.finish();
            byte[] buff = new byte[4 * 1024];
            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            while (!deflater.finished()) {
                int count = deflater.deflate(buff);
                compressed.write(buff, 0, count);
            }
            request.putStream(LOG_FILE_KEY, new ByteArrayInputStream(compressed.toByteArray()), LOG_FILE_KEY,
                    "application/zip");
            deflater.end();
        }
        BizApp.gAsyncHttpClient.post(POST_URL, request, new ReportResponseHandler(this));
    }

    // 发送反馈报告及压缩后的日志文件
    private void reportFeedback(String content) {
        // Without a network nothing is sent and reportanr keeps its value; otherwise the flag is
        // cleared right after sendReport returns.
        if (NetworkHelper.isNetworkAvailable(BaseApp.gContext)) {
            // collectLogFiles may return null when nothing was found or zipping failed, and that
            // null is passed to sendReport as the attachment.
            sendReport(LogType.feedback, content, collectLogFiles());
            PreferenceStore ps = PreferenceStore.getInstance(BaseApp.gContext);
            ps.setBoolean("reportanr", false);
        }
    }

    /**
     * Gathers the existing LOG_FILE_NAMES plus every regular file whose name contains ".dmp" from
     * the external log directory, and zips them into one archive. Returns null when nothing is
     * found or anything throws.
     */
    private File collectLogFiles() {
        File logsZipFile = null;
        try {
            String logDir = getLogDirectory();
            List<File> fileList = new ArrayList<File>();
            for (String fileName : LOG_FILE_NAMES) {
                String path = logDir + File.separator + fileName;
                if (!CollectionUtil.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        fileList.add(file);
                    }
                }
            }

            // listFiles returns null when the directory is missing or unreadable; in that case no
            // dumps are added.
            File[] files = new File(logDir).listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile() && f.getName().contains(".dmp")) {
                        fileList.add(f);
                    }
                }
            }

            logsZipFile = zipFiles(fileList);
        } catch (Exception e) {
            Logger4.error("feedback", "compress logs file error = " + e);
        }
        return logsZipFile;
    }

    private File zipSingleFile(File file) {
        File logsZipFile = null;
        try {
            List<File> fileList = new ArrayList<File>();
            fileList.add(file);
            logsZipFile = zipFiles(fileList);
        } catch (Exception e) {
            Logger4.error("feedback", "compress logs file error = " + e);
        }
        return logsZipFile;
    }

    // 压缩多个文件
    private File zipFiles(List<File> fileList) {
        // An empty list yields null rather than an empty archive.
        if (fileList.size() <= 0) {
            return null;
        }

        File logsZipFile = null;
        byte[] buffer = new byte[1024];
        try {
            String zipFolderPath = getLogDirectory();
            String zipPath = zipFolderPath + File.separator + LOGS_ZIP_NAME;
            Logger4.debug("feedback", "zipPath = " + zipPath);
            logsZipFile = new File(zipPath);

            // 删除上次生成的压缩文件，重新生成用来发送崩溃日志
            if (logsZipFile.exists()) {
                logsZipFile.delete();
            }
            logsZipFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(zipPath);
            ZipOutputStream zos = new ZipOutputStream(fos);
            for (File file : fileList) {
                // Entries use the bare file name, so the archive is flat. Null entries and files
                // deleted since collection are skipped.
                if (file != null && file.exists()) {
                    zos.putNextEntry(new ZipEntry(file.getName()));
                    FileInputStream in = new FileInputStream(file);
                    int len = 0;
                    while ((len = in.read(buffer)) > 0) {
                        zos.write(buffer, 0, len);
                    }
                    in.close();
                }
            }
            // putNextEntry already closes the previous entry, so only the last one needs closing
            // here.
            zos.closeEntry();
            zos.close();
        } catch (Exception e) {
            Logger4.error("feedback", "compress logs file error = " + e.getMessage());
            // On any failure the method returns null instead of a partly written archive.
            logsZipFile = null;
        }

        return logsZipFile;
    }

    private String getLogDirectory() {
        // Appends FileLogger.logDir directly to the external storage root with no separator added.
        // The archive and dump paths here use this directory, while writeStackTrace uses
        // FileLogger.logDir alone.
        return Environment.getExternalStorageDirectory().getPath() + FileLogger.logDir;
    }

    /**
     * Keeps only the newest .dmp file in the external log directory. Example with mtimes 5, 9, 7
     * in listing order: 5 is kept; 9 is newer, so 5 is deleted; 7 is older, so it is deleted,
     * leaving 9. A file whose mtime equals the current maximum is deleted, and so is any file with
     * mtime 0.
     */
    private void deleteDumpFiles() {
        // 就保留最新的dmp文件
        File file = null;
        String logPath = getLogDirectory();
        File[] files = new File(logPath).listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        long modifyTime = 0;
        for (File f : files) {
            if (f.isFile() && f.getName().contains(".dmp")) {
                if (f.lastModified() > modifyTime) {
                    modifyTime = f.lastModified();
                    // delete previous file.
                    if (file != null) {
                        file.delete();
                    }
                    file = f;
                } else {
                    f.delete();
                }
            }
        }
    }

    /**
     * Created during construction with this model; startUpload hands this same instance to
     * BizApp.runAsync on every call.
     */
    private Runnable asyncTask = new ResetFlagRunnable(this);

    /**
     * These static accessors expose private state and steps to any class holding a HelperModel;
     * each one forwards to the given instance.
     */
    public static AtomicBoolean getRunningFlag(HelperModel _this) {
        return _this.running;
    }

    public static void sendFeedbackReport(HelperModel _this, String content) {
        _this.reportFeedback(content);
    }

    public static void copySystemAnrTrace(HelperModel _this) {
        _this.copySystemAnrTrace();
    }

    public static void deleteOldDumps(HelperModel _this) {
        _this.deleteDumpFiles();
    }

    public static void writeAnrStackTrace(HelperModel _this) {
        _this.writeStackTrace();
    }

    public static void uploadLogs(HelperModel _this) {
        _this.startUpload();
    }

    public static void reportLastCrash(HelperModel _this) {
        _this.reportUncaughtException();
    }

}
