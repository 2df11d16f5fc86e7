package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * Makes plain dialogs around a view of the caller's.
 */
public class DialogHelper {

    /**
     * A dialog without title showing the view; it is not shown yet.
     */
    public static Dialog create(Activity activity, View contentView) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        return dialog;
    }
}
