package app.core;

import android.content.Context;

/**
 * The wall clock, in milliseconds.
 */
public class DefaultTimeSource implements TimeSource {

    final Context context;

    public DefaultTimeSource(Context context) {
        this.context = context;
    }

    @Override
    public long currentTime() {
        return System.currentTimeMillis();
    }
}
