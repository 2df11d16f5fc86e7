package app.core;

import android.graphics.Bitmap;

import com.duowan.kiwipad.fans.SelectPhoto.SelectedPhoto;

final class SelectPhotoFilter implements BitmapFilter {
	final SelectedPhoto photo;

	SelectPhotoFilter(SelectedPhoto photo) {
		this.photo = photo;
	}

	@Override
	public Bitmap apply(Bitmap bitmap) {
		// Rotation comes from the file at photo.path; 0 returns the input bitmap itself.
		int rotation = BitmapFileUtils.getRotation(photo.path);
		if (rotation != 0) {
			bitmap = BitmapFileUtils.rotate(rotation, bitmap);
		}
		return bitmap;
	}
}
