package app.core;

import android.view.View;

import com.duowan.kiwipad.fans.FansPreview;

import uk.co.senab.photoview.PhotoViewAttacher;

public class FansPreviewCloseListener implements PhotoViewAttacher.OnPhotoTapListener {
    final FansPreview.PreviewHolder previewHolder;

    public FansPreviewCloseListener(FansPreview.PreviewHolder previewHolder) {
        this.previewHolder = previewHolder;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // Any tap on the photo closes the preview, whatever x and y are.
        previewHolder.preview.finish();
    }
}
