/*
 * Runnable that hands a bitmap to the barrage view's renderer along with the display width in
 * pixels.
 */
package app.core;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.duowan.kiwipad.channelpage.glbarrage.GLBarrageView;

public class BitmapDrawRunnable implements Runnable {
    final GLBarrageView view;
    final Bitmap bitmap;

    public BitmapDrawRunnable(GLBarrageView view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }


    @Override
    public void run() {
        // The metrics are read when the runnable runs, not when it is built, so the width matches
        // the configuration at that moment.
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        GLBarrageView.getRenderer(view).addBitmap(this.bitmap, dm.widthPixels);
    }

}
