/*
 * Take-photo callback from the full-screen fans view that hands the new photo's path to the host
 * fragment.
 */
package app.core;

import com.duowan.kiwipad.fans.FansHost;
import com.duowan.kiwipad.fans.ui.KiwiFansFullScreen;

public class FansFullScreenCallback implements KiwiFansFullScreen.OnTakePhotoListener {
    final FansHost.FansHostFragment fragment;

    public FansFullScreenCallback(FansHost.FansHostFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onPhotoTaken(final String photoPath) {
        // The path is stored on the fragment exactly as it was received.
        FansHost.FansHostFragment.assignPhotoPath(fragment, photoPath);
    }
}
