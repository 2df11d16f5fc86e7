package app.core;

import android.content.Context;

/**
 * The clock of the service process: wall-clock milliseconds.
 */
public class MinimalTimeSource implements TimeSource {

    final Context context;

    public MinimalTimeSource(Context context) {
        this.context = context;
    }

    @Override
    public long currentTime() {
        return System.currentTimeMillis();
    }
}
