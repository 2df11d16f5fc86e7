package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts a stack of activities at once with launch options (Android 4.1 on).
 */
class JellyBeanActivityStarter {

    static void startActivities(Context context, Intent[] intents, Bundle options) {
        context.startActivities(intents, options);
    }
}
