package com.duowan.ark.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.IconAnimationRunnable;

/**
 * Transparent surface on which bitmaps move: each Animation carries a bitmap from its first x/y
 * values to its last ones over its duration. Frames are drawn on a thread of the view's own while
 * any animation runs; each frame is reported to onAnimationUpdate, and an animation that has run
 * its course is dropped and reported to its listener.
 */
public class IconAnimationView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Update models: 0 draws about 30 frames a second, 1 about 60.
     */
    private static final long[] FRAME_INTERVALS = {33L, 16L};

    private final List<Animation> mAnimations = new CopyOnWriteArrayList<Animation>();

    private long mFrameInterval = FRAME_INTERVALS[0];

    private HandlerThread mThread;

    private Handler mHandler;

    private boolean mSurfaceReady = false;

    private boolean mFramePosted = false;

    /**
     * Set when the surface went away while animations were running; endAllAnimation clears it.
     */
    private volatile boolean mNeedsReset = false;

    private final AnimationTask mFrameTask = new AnimationTask();

    public IconAnimationView(Context context) {
        super(context);
        init();
    }

    public IconAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
    }

    public void setUpdateModel(int model) {
        if (model >= 0 && model < FRAME_INTERVALS.length) {
            mFrameInterval = FRAME_INTERVALS[model];
        }
    }

    /**
     * A new animation of this view for the bitmap; subclasses return their own kinds.
     */
    public Animation createAnimation(Bitmap bitmap) {
        return new Animation(bitmap);
    }

    /**
     * Called on the drawing thread with the place an animation has reached in this frame.
     */
    protected void onAnimationUpdate(Animation animation, AnimationFrame value) {
    }

    /**
     * True when running animations were lost with the surface, so the caller should end them all
     * and start again.
     */
    public boolean needsReset() {
        return mNeedsReset;
    }

    /**
     * Drops every animation without calling its listener and clears the surface.
     */
    public void endAllAnimation() {
        mAnimations.clear();
        mNeedsReset = false;
        synchronized (this) {
            if (mHandler != null && mSurfaceReady && !mFramePosted) {
                mHandler.post(new IconAnimationRunnable(mFrameTask));
                mFramePosted = true;
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        synchronized (this) {
            mSurfaceReady = true;
        }
        scheduleFrame();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (this) {
            mSurfaceReady = false;
            if (!mAnimations.isEmpty()) {
                mNeedsReset = true;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        synchronized (this) {
            if (mThread != null) {
                mThread.quit();
                mThread = null;
                mHandler = null;
                mFramePosted = false;
            }
        }
    }

    private void add(Animation animation) {
        if (!mAnimations.contains(animation)) {
            mAnimations.add(animation);
        }
        scheduleFrame();
    }

    // starts the frame loop if it is not running
    private synchronized void scheduleFrame() {
        if (!mSurfaceReady || mFramePosted || mAnimations.isEmpty()) {
            return;
        }
        if (mThread == null) {
            mThread = new HandlerThread("IconAnimationView");
            mThread.start();
            mHandler = new Handler(mThread.getLooper());
        }
        mHandler.post(new IconAnimationRunnable(mFrameTask));
        mFramePosted = true;
    }

    private void drawFrame() {
        long now = SystemClock.uptimeMillis();
        SurfaceHolder holder = getHolder();
        Canvas canvas = null;
        try {
            canvas = holder.lockCanvas();
            if (canvas != null) {
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            }
            for (Animation animation : mAnimations) {
                AnimationFrame frame = animation.frameAt(now);
                onAnimationUpdate(animation, frame);
                if (canvas != null) {
                    canvas.drawBitmap(animation.bitmap, frame.x, frame.y, null);
                }
                if (animation.current >= animation.total) {
                    mAnimations.remove(animation);
                    AnimationListener listener = animation.listener;
                    if (listener != null) {
                        listener.onAnimationEnd(animation);
                    }
                }
            }
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Where an animation stands in one frame.
     */
    public static class AnimationFrame {
        public float x;
        public float y;

        public AnimationFrame(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public interface AnimationListener {
        void onAnimationEnd(Animation animation);
    }

    /**
     * One frame of the view: draws it, and posts the next one while animations remain.
     */
    public class AnimationTask {
        public void perform() {
            synchronized (IconAnimationView.this) {
                mFramePosted = false;
                if (!mSurfaceReady) {
                    return;
                }
            }
            drawFrame();
            synchronized (IconAnimationView.this) {
                if (mHandler != null && mSurfaceReady && !mAnimations.isEmpty() && !mFramePosted) {
                    mHandler.postDelayed(new IconAnimationRunnable(this), mFrameInterval);
                    mFramePosted = true;
                }
            }
        }
    }

    /**
     * A bitmap moving through its x and y values (evenly, from the first to the last) over its
     * duration in milliseconds. total and current count the frames of the run.
     */
    public class Animation {
        public final Bitmap bitmap;
        public long duration = 1000L;
        public int total = 1;
        public int current = 0;

        private float[] xValues = {0f};
        private float[] yValues = {0f};
        private long startTime;
        private AnimationListener listener;

        public Animation(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Animation setXValues(float... values) {
            xValues = values;
            return this;
        }

        public Animation setYValues(float... values) {
            yValues = values;
            return this;
        }

        public float[] getYValues() {
            return yValues;
        }

        public Animation setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Animation setListener(AnimationListener listener) {
            this.listener = listener;
            return this;
        }

        public void start() {
            startTime = SystemClock.uptimeMillis();
            total = (int) Math.max(1L, duration / mFrameInterval);
            current = 0;
            add(this);
        }

        AnimationFrame frameAt(long now) {
            float fraction = duration <= 0 ? 1f : Math.min(1f, (now - startTime) / (float) duration);
            current = (int) (fraction * total);
            return new AnimationFrame(valueAt(xValues, fraction), valueAt(yValues, fraction));
        }

        private float valueAt(float[] values, float fraction) {
            if (values.length == 1) {
                return values[0];
            }
            float position = fraction * (values.length - 1);
            int index = Math.min((int) position, values.length - 2);
            return values[index] + (values[index + 1] - values[index]) * (position - index);
        }
    }
}
