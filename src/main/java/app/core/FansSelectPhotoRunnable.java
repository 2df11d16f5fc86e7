/*
 * Runnable that decodes the bitmap file at the selected photo's path, with
 * HomeViewBinder.ITEM_MARGIN given as both size arguments.
 */
package app.core;

import com.duowan.kiwipad.fans.SelectPhoto;

public class FansSelectPhotoRunnable implements Runnable {
    final SelectPhoto.SelectPhotoFragment fragment;
    final SelectPhoto.SelectedPhoto adapter;

    public FansSelectPhotoRunnable(SelectPhoto.SelectPhotoFragment fragment, SelectPhoto.SelectedPhoto adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // This runs on whatever thread executes the runnable, which stays busy until the decode
        // ends.
        BitmapFileUtils.decodeBitmap(adapter.path, HomeViewBinder.ITEM_MARGIN,
                HomeViewBinder.ITEM_MARGIN);
    }
}
