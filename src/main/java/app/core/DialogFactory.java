package app.core;

import android.view.View;

/**
 * Callbacks of the left and right buttons of a page's title bar (see TitleBarHelper).
 */
public class DialogFactory {

    public interface DialogButtonListener {
        void onLeftClick(View v);

        void onRightClick(View v);
    }
}
