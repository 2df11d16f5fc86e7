/*
 * Dismisses the fans full screen when its close control is tapped.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.fans.ui.KiwiFansFullScreen;

public class KiwiFansFullScreenCloseClickListener implements View.OnClickListener {
    final KiwiFansFullScreen screen;

    public KiwiFansFullScreenCloseClickListener(KiwiFansFullScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.dismiss();
    }
}
