package app.core;

import android.view.View;

import com.duowan.kiwipad.fans.ui.KiwiFansFullScreen;

/**
 * The close button of the fans action sheet.
 */
public class KiwiFansCloseListener implements View.OnClickListener {

    final KiwiFansFullScreen dialog;

    public KiwiFansCloseListener(KiwiFansFullScreen dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
