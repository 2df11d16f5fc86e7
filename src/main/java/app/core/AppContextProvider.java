package app.core;

import android.content.Context;
import android.os.Environment;

import com.duowan.ark.app.BaseApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's directories and files on external storage.
 */
public class AppContextProvider {

    /**
     * Where the update apk goes, below getStoragePath().
     */
    public static String getContext() {
        return "/apk/app.apk";
    }

    /**
     * Dev mode needs external storage, where the debug config lives.
     */
    public static boolean isDevMode() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The external storage directory, or null when it is not mounted.
     */
    public static String getRootDir() {
        if (!isDevMode()) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * The app's directory on external storage, named by ark.config's common path.
     */
    public static String getStoragePath() {
        String root = getRootDir();
        if (root == null) {
            root = BaseApp.gContext.getFilesDir().getAbsolutePath();
        }
        return root + "/" + BaseApp.gArkConfig.common.path;
    }

    /**
     * The file name in dir, creating dir as needed; null when dir can't be created.
     */
    public static File getFile(String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        return new File(folder, name);
    }

    /**
     * The file's text as UTF-8, or null when it can't be read.
     */
    public static String readFile(Context context, String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Logger4.error("AppContextProvider", "read %s failed: %s", path, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing left to do
                }
            }
        }
    }
}
