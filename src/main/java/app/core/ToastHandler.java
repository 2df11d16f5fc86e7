package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Warns, on the main thread, that a report lacks a field: 1 channel, 2 event id, 3 app id, 4 uid,
 * 5 SDK version, 6 os. The warning is logged; debuggable builds also show it as a toast.
 */
public class ToastHandler extends Handler {

    public ToastHandler() {
        super(Looper.getMainLooper());
    }

    public void show2(final Context context, int code) {
        final String text = "report field missing: " + fieldName(code);
        Logger3.info(text);
        if (!AppEnvironment.debuggable) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static String fieldName(int code) {
        switch (code) {
            case 1:
                return "channel";
            case 2:
                return "eventId";
            case 3:
                return "appId";
            case 4:
                return "uid";
            case 5:
                return "sdkVersion";
            case 6:
                return "os";
            default:
                return String.valueOf(code);
        }
    }
}
