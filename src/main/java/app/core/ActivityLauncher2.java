package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

/**
 * use this Util to launcher activities (more than 1) with Multi back stack
 */
public class ActivityLauncher2 {

  /**
   * launcher activities with multi back stack
   * <p/>
   * compatible : Android 3.0+
   */
  public static boolean startActivities(Context context, Intent[] intents) {
    // Same as the three-argument form with no options bundle.
    return startActivities(context, intents, null);
  }

  /**
   * launcher activities with multi back stack
   * <p/>
   * compatible : Android 3.0+
   */
  public static boolean startActivities(Context context, Intent[] intents, Bundle options) {
    boolean result = true;
    final int sdkVersion = Build.VERSION.SDK_INT;

    // API 16+ gets the options; 11 to 15 drops them; below 11 nothing starts and false is
    // returned.
    if (sdkVersion >= 16) { // Android 4.1+
      JellyBeanActivityStarter.startActivities(context, intents, options);
    } else if (sdkVersion >= 11) { // Android 3.0~4.0.4
      HoneycombActivityStarter.startActivities(context, intents);
    } else { // Android 1.0~2.3.3
      result = false;
    }
    return result;
  }
}
