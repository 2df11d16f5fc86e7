/*
 * Rotates a decoded bitmap by the rotation BitmapFileUtils reads for the captured file path, and
 * returns the input unchanged when that rotation is 0.
 */
package app.core;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

final class PathRotateFilter implements BitmapProcessor {
	final String path;

	PathRotateFilter(String path) {
		this.path = path;
	}

	@Override
	public Bitmap process(Bitmap bitmap) {
		int exifRotation = BitmapFileUtils.getRotation(path);
		if (exifRotation != 0) {
			bitmap = BitmapFileUtils.rotate(exifRotation, bitmap);
		}
		return bitmap;
	}
}
