package app.core;

import android.view.View;

import com.duowan.kiwipad.fans.FansPreview;

public class FansPreviewCloseListener implements BottomSheet.OnTapListener {
    final FansPreview.PreviewHolder previewHolder;

    public FansPreviewCloseListener(FansPreview.PreviewHolder previewHolder) {
        this.previewHolder = previewHolder;
    }

    @Override
    public void onTap(View view, float x, float y) {
        // Any tap on the sheet closes the preview, whatever x and y are.
        previewHolder.preview.finish();
    }
}
