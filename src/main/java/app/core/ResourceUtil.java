package app.core;

import android.content.Context;

public class ResourceUtil {

    /**
     * The id resource of this name in the app's package; 0 when there is none.
     */
    public static int getIdByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
