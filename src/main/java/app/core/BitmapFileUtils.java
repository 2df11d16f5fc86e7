package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Photo files: sampled decoding within a size, EXIF rotation, writing rotated or compressed JPEG
 * copies, new capture files and media-scanner notification.
 */
public class BitmapFileUtils {

    private static final String TAG = "BitmapFileUtils";

    /**
     * Longest side of a compressed upload copy.
     */
    private static final int COMPRESS_MAX_SIDE = 1280;

    private static final int JPEG_QUALITY = 80;

    /**
     * Decodes the file with the largest power-of-two sample size that keeps it at least
     * maxWidth by maxHeight; null when it can't be decoded.
     */
    public static Bitmap decodeFile(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (maxWidth > 0 && maxHeight > 0) {
            while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight) {
        return decodeFile(path, maxWidth, maxHeight);
    }

    /**
     * The clockwise rotation in degrees (0, 90, 180 or 270) that the file's EXIF data asks for.
     */
    public static int getRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            Logger4.error(TAG, "read exif of %s failed: %s", path, e);
            return 0;
        }
    }

    public static int getOrientation(String path) {
        return getRotation(path);
    }

    /**
     * The bitmap turned clockwise by degrees; the same bitmap for 0 or null.
     */
    public static Bitmap rotate(int degrees, Bitmap bitmap) {
        if (degrees == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * A new empty JPEG file named by the current time, in dir or, for null, the public pictures
     * directory.
     */
    public static File createImageFile(String dir) throws IOException {
        File folder = dir != null ? new File(dir)
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("can't create " + folder);
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return File.createTempFile(name, ".jpg", folder);
    }

    /**
     * Tells the media scanner about the file so it shows in the gallery.
     */
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    /**
     * Rewrites a captured photo upright when its EXIF data asks for a rotation, then has it
     * scanned.
     */
    public static void processPhoto(Context context, String path) {
        int rotation = getRotation(path);
        if (rotation != 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                try {
                    writeJpeg(rotate(rotation, bitmap), new File(path));
                } catch (IOException e) {
                    Logger4.error(TAG, "rewrite %s failed: %s", path, e);
                }
            }
        }
        scanFile(context, path);
    }

    /**
     * Writes an upright JPEG copy no larger than 1280 pixels a side to the cache directory and
     * returns its path.
     */
    public static String compress(Context context, String path) throws IOException {
        Bitmap bitmap = decodeFile(path, COMPRESS_MAX_SIDE, COMPRESS_MAX_SIDE);
        if (bitmap == null) {
            throw new IOException("can't decode " + path);
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > COMPRESS_MAX_SIDE) {
            float scale = COMPRESS_MAX_SIDE / (float) longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        bitmap = rotate(getRotation(path), bitmap);
        File out = File.createTempFile("upload_", ".jpg", context.getCacheDir());
        writeJpeg(bitmap, out);
        return out.getAbsolutePath();
    }

    private static void writeJpeg(Bitmap bitmap, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } finally {
            out.close();
        }
    }
}
