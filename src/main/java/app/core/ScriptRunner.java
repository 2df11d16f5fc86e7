package app.core;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Runs a shell script handed to the app's process (AppProcessReceiver) on a background thread,
 * in the app's files directory, and logs what it prints and its exit code.
 */
public class ScriptRunner {

    private static final String TAG = "ScriptRunner";

    private final String script;
    private final File workDir;

    public ScriptRunner(String script, Context context) {
        this.script = script == null ? "" : script.trim();
        this.workDir = context.getFilesDir();
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(script);
    }

    public void runAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                runScript();
            }
        }, TAG).start();
    }

    private void runScript() {
        try {
            ProcessBuilder builder = new ProcessBuilder("sh", "-c", script);
            builder.directory(workDir);
            builder.redirectErrorStream(true);
            Process process = builder.start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                Logger4.info(TAG, line);
            }
            reader.close();
            Logger4.info(TAG, "script exited with %d", process.waitFor());
        } catch (Exception e) {
            Logger4.error(TAG, "script failed: %s", e);
        }
    }
}
