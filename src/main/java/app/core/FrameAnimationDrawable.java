package app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Frame animation made from an animated GIF stream: the GIF is drawn every FRAME_MILLIS over its
 * run and each picture becomes a frame. A GIF with no run time gives one frame. The stream is
 * read to its end and closed.
 */
public class FrameAnimationDrawable extends AnimationDrawable {
    private static final int FRAME_MILLIS = 100;

    public FrameAnimationDrawable(InputStream in) throws IOException {
        Movie movie;
        try {
            movie = Movie.decodeStream(new BufferedInputStream(in, 64 * 1024));
        } finally {
            in.close();
        }
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            throw new IOException("not an image stream");
        }
        int duration = movie.duration();
        int time = 0;
        do {
            Bitmap frame = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
            movie.setTime(time);
            movie.draw(new Canvas(frame), 0, 0);
            addFrame(new BitmapDrawable(Resources.getSystem(), frame), FRAME_MILLIS);
            time += FRAME_MILLIS;
        } while (time < duration);
    }
}
