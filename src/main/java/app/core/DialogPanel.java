package app.core;

import android.view.View;

/**
 * Callbacks of a panel's positive and negative buttons.
 */
public class DialogPanel {

    public interface DialogButtonListener {
        void onPositiveClick(View v);

        void onNegativeClick(View v);
    }
}
