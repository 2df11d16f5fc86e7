/*
 * Rotates a decoded bitmap by the rotation BitmapFileUtils reports for the selected photo's path;
 * a rotation of 0 returns the bitmap as given.
 */
package app.core;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.duowan.kiwipad.fans.SelectPhoto.SelectedPhoto;

final class SelectPhotoFilter implements BitmapProcessor {
	final SelectedPhoto photo;

	SelectPhotoFilter(SelectedPhoto photo) {
		this.photo = photo;
	}

	@Override
	public Bitmap process(Bitmap bitmap) {
		int rotation = BitmapFileUtils.getRotation(photo.path);
		if (rotation != 0) {
			bitmap = BitmapFileUtils.rotate(rotation, bitmap);
		}
		return bitmap;
	}
}
