/*
 * Photo callback that stores the taken photo's path string on the FansHome of the owning
 * TakePhotoClickListener.
 */
package app.core;

import com.duowan.kiwipad.fans.FansHome;
import com.duowan.kiwipad.fans.ui.KiwiFansFullScreen;

class TakePhotoCallback implements KiwiFansFullScreen.OnTakePhotoListener {
    final TakePhotoClickListener owner;

    TakePhotoCallback(TakePhotoClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPhotoTaken(String s) {
        // The path is saved as given.
        FansHome.setPhotoPath(owner.home, s);
    }
}
