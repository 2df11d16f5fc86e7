/*
 * Opens a full-screen photo dialog on the fans home. Each tap creates a new dialog, stores it on
 * the home, attaches a TakePhotoCallback, prepares it and shows it.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.fans.FansHome;
import com.duowan.kiwipad.fans.ui.KiwiFansFullScreen;

public class TakePhotoClickListener implements View.OnClickListener {
    final FansHome home;

    public TakePhotoClickListener(FansHome home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        FansHome.setDialog(home, new KiwiFansFullScreen(home));
        // The callback is attached before prepare and show, so a photo taken right after opening
        // still reaches FansHome.setPhotoPath.
        FansHome.getDialog(home).setOnTakePhoto(new TakePhotoCallback(this));
        FansHome.getDialog(home).prepare();
        FansHome.getDialog(home).show();
    }
}
