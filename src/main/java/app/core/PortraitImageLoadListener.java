/*
 * Shows a portrait while it loads. When loading starts or fails, the default portrait drawable
 * appears after passing through the portrait options' pre-processor. On completion the loaded
 * bitmap is set, or, if it is null, the options' fail image after the same pre-processing.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.duowan.kiwipad.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

final class PortraitImageLoadListener implements ImageLoadingListener {
	final ImageView view;

	PortraitImageLoadListener(ImageView view) {
		this.view = view;
	}

	private void showDefaultPortrait(ImageView imageView) {
		Drawable drawable = imageView
				.getContext()
				.getResources()
				.getDrawable(
						R.drawable.icon_portrait_default);
		Bitmap crop = HomeViewBinder.PORTRAIT_OPTIONS.getPreProcessor().process(BitmapUtils
				.toBitmap(drawable));
		imageView.setImageBitmap(crop);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View imageView) {
	}

	@Override
	public void onLoadingComplete(String imgUrl, View view2, Bitmap bitmap) {
		// Completion writes to the view captured at construction, while start and failure write to
		// the view passed in by the loader.
		if(bitmap == null){
			Drawable dd = HomeViewBinder.PORTRAIT_OPTIONS.getImageOnFail(view.getResources());
			bitmap = HomeViewBinder.PORTRAIT_OPTIONS.getPreProcessor().process(BitmapUtils.toBitmap(dd));
		}
		view.setImageBitmap(bitmap);
	}

	@Override
	public void onLoadingFailed(String imageUri, View imageView, FailReason reason) {
		showDefaultPortrait((ImageView) imageView);
	}

	@Override
	public void onLoadingStarted(String imageUri, View imageView) {
		showDefaultPortrait((ImageView) imageView);
	}
}
