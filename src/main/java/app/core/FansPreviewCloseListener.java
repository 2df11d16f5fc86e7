package app.core;

import android.app.Activity;

import android.view.View;

import com.duowan.kiwipad.fans.FansPreview;

import uk.co.senab.photoview.PhotoViewAttacher;

public class FansPreviewCloseListener implements PhotoViewAttacher.OnPhotoTapListener {
    final FansPreview.PreviewAdapter previewHolder;

    public FansPreviewCloseListener(FansPreview.PreviewAdapter previewHolder) {
        this.previewHolder = previewHolder;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // Any tap on the photo closes the preview, whatever x and y are.
        // The photo views are inflated from the preview activity, so their context is that activity.
        ((Activity) view.getContext()).finish();
    }
}
