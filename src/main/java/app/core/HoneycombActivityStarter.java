package app.core;

import android.content.Context;
import android.content.Intent;

/**
 * Starts a stack of activities at once (Android 3.0 on).
 */
class HoneycombActivityStarter {

    static void startActivities(Context context, Intent[] intents) {
        context.startActivities(intents);
    }
}
