/*
 * Applies the rotation read from the selected photo's file path to the decoded bitmap, and leaves
 * the bitmap untouched when BitmapFileUtils reports a rotation of 0.
 */
package app.core;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.duowan.kiwipad.fans.SelectPhoto.SelectedPhoto;

final class SelectPhotoRotateFilter implements BitmapProcessor {
	final SelectedPhoto photo;

	SelectPhotoRotateFilter(SelectedPhoto photo) {
		this.photo = photo;
	}

	@Override
	public Bitmap process(Bitmap bitmap) {
		int exifRotation = BitmapFileUtils.getRotation(photo.path);
		if (exifRotation != 0) {
			bitmap = BitmapFileUtils.rotate(exifRotation, bitmap);
		}
		return bitmap;
	}
}
