/*
 * Turns vertical drags on a player layout into screen brightness and music volume changes, and
 * shows the new percentage in a centered text bubble. A caller feeds one gesture through
 * onTouchDown, then onTouchMove for each move, then onTouchUp. onTouchDown must come first because
 * it measures the layout and sets the starting Y and the current levels that the move handlers
 * step from. Brightness is kept on a 2 to 255 scale and pushed only to the activity window, while
 * volume is written to the system music stream. The bubble is added on the first adjustment and
 * removed two seconds after the finger lifts.
 */
package com.duowan.kiwipad.channelpage.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;

import java.lang.ref.WeakReference;

public class BrightnessVolume {
    private float viewWidth = 0.0f;
    private float viewHeight = 0.0f;
    /**
     * The activity and layout are held weakly so this helper does not keep them alive, and each
     * use checks get() for null.
     */
    private WeakReference<Activity> activityRef;
    private WeakReference<RelativeLayout> layoutRef;

    // brightness
    private static final float MAX_BRIGHTNESS = 255.0f;
    private static final float MIN_BRIGHTNESS = 2.0f;
    /**
     * Brightness on the 0-255 system scale: seeded from the system setting (255 when the setting
     * is not found), then replaced by the window's own value on each touch down.
     */
    private float brightness = 0.0f;
    /**
     * Y where the last whole brightness step was taken; drag distance is measured from here.
     */
    private float brightnessStartY = 0.0f;

    // Volume
    private int maxVolume = 1;
    private int currentVolume = 1;
    private AudioManager audioManager;
    /**
     * Y where the last whole volume step was taken; it moves independently of brightnessStartY
     * once a gesture starts.
     */
    private float volumeStartY = 0.0f;

    /**
     * Created lazily by attachTipsView and cleared by the delayed hide task.
     */
    private TipsView tipsView = null;

    private static final long HIDE_DELAY_MS = 2000;

    public BrightnessVolume(Activity activity, RelativeLayout layout) {
        activityRef = new WeakReference<Activity>(activity);
        layoutRef = new WeakReference<RelativeLayout>(layout);

        brightness = Settings.System.getFloat(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, MAX_BRIGHTNESS);

        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Both volume values are on the stream's own index scale, and maxVolume also sets how many
        // pixels one step takes.
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void onTouchDown(MotionEvent event) {
        updateLayoutSize();

        volumeStartY = event.getY();
        brightnessStartY = volumeStartY;

        if (null != activityRef && null != activityRef.get()) {
            WindowManager.LayoutParams builder = activityRef.get().getWindow().getAttributes();
            // A value of -1 means the window follows the system brightness, so the stored value is
            // kept. Otherwise the window's 0-1 fraction is scaled back to 0-255, so 0.5 gives
            // 127.5.
            if (-1.0f != builder.screenBrightness) {
                brightness = (builder.screenBrightness * MAX_BRIGHTNESS);
            }
        }

        // Reread so that a change made outside this gesture, such as with the volume keys, is not
        // overwritten by a stale value.
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void onTouchUp() {
        hideTipsDelayed();
    }

    public void onTouchMove(MotionEvent event, boolean forceVolume) {
        // Moves in the top fifth of the layout are ignored; on a 1000 pixel high view that is
        // anything above y = 200.
        if (event.getY() < (viewHeight / 5)) { return; }

        if (forceVolume) {
            adjustVolume(event.getY());
        } else {
            // The left half of the width drives brightness and the right half drives volume;
            // forceVolume makes the whole width drive volume.
            if (event.getX() < (viewWidth / 2)) {
                adjustBrightness(event.getY());
            } else {
                adjustVolume(event.getY());
            }
        }
    }

    /**
     * Adds the bubble, centered in the layout, only once. If either weak reference has been
     * cleared, nothing is added and tipsView stays null.
     */
    private void attachTipsView() {
        if (null == tipsView) {
            if (null != activityRef.get() && null != layoutRef.get()) {
                tipsView = new TipsView(activityRef.get());
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                tipsView.setLayoutParams(params);
                layoutRef.get().addView(tipsView);
            }
        }
    }

    /**
     * Nothing is scheduled when no bubble exists. The task removes the bubble only if the layout
     * is still alive, and clearing the field lets the next adjustment create a fresh bubble.
     */
    private void hideTipsDelayed() {
        if (null != tipsView) {
            KiwiApplication.runAsyncDelayed(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout layout = (RelativeLayout) getLayoutRef(BrightnessVolume.this).get();
                    TipsView tips = getTipsView(BrightnessVolume.this);
                    if (null != layout && null != tips) {
                        tips.setVisibility(View.GONE);
                        layout.removeView(tips);
                        setTipsView(BrightnessVolume.this, null);
                    }
                }
            }, HIDE_DELAY_MS);
        }
    }

    private void adjustBrightness(float y) {
        float brightnessDelta = Math.abs(brightnessStartY - y);
        float brightnessValue = this.brightness;

        // One step is viewHeight / 255 pixels. On a 1020 pixel view that is 4 pixels, so a 10
        // pixel drag upward gives rate 2 and raises brightness by 2; whether y is above the start
        // decides the sign.
        int rate = (int) (brightnessDelta / (viewHeight / MAX_BRIGHTNESS));
        if (rate > 0) {
            float nextProcess = brightnessValue + ((brightnessStartY > y) ? rate : (rate * -1));

            brightnessValue = nextProcess;
            // The start point moves only after at least one whole step, so a slow drag keeps
            // adding distance until it crosses a step.
            brightnessStartY = y;
        }

        // Clamped to 2..255; the floor of 2 keeps the window from going fully dark.
        if (brightnessValue >= MAX_BRIGHTNESS) {
            brightnessValue = MAX_BRIGHTNESS;
        } else if (brightnessValue <= MIN_BRIGHTNESS) {
            brightnessValue = MIN_BRIGHTNESS;
        }

        brightness = brightnessValue;

        if (null != activityRef && null != activityRef.get()) {
            Window builder = activityRef.get().getWindow();
            WindowManager.LayoutParams layoutParams = builder.getAttributes();
            // Only this window's brightness changes, and the system setting is left as it is.
            layoutParams.screenBrightness = brightness / MAX_BRIGHTNESS;
            builder.setAttributes(layoutParams);
        }

        attachTipsView();
        // The percentage is both displayed and fired; 127.5 / 255 gives 50.
        int mini = (int) (brightness / MAX_BRIGHTNESS * 100);
        tipsView.setText(tipsView.getResources().getString(R.string.brightness, mini));

        Event_Axn.SlidBrightness.fire(mini);
    }

    private void adjustVolume(float y) {
        float volumeDelta = Math.abs(volumeStartY - y);
        int volumeValue = currentVolume;

        // One step is viewHeight / maxVolume pixels. With a maximum of 15 on a 1200 pixel view, a
        // 170 pixel drag downward gives rate 2 and lowers the volume by 2.
        int rate = (int) (volumeDelta / (viewHeight / maxVolume));
        if (rate > 0) {
            int nextProcess = volumeValue + ((volumeStartY > y) ? rate : (rate * -1));
            volumeValue = nextProcess;
            volumeStartY = y;
        }

        // Clamped to 0..maxVolume before it is written to the stream.
        if (volumeValue >= maxVolume) {
            volumeValue = maxVolume;
        } else if (volumeValue <= 0) {
            volumeValue = 0;
        }

        currentVolume = volumeValue;
        // The flag asks the system not to play a sound or vibrate for this change.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

        attachTipsView();
        // For example, 7 of 15 gives 46.67, which shows as 46 after the int cast.
        float percent = (100.0f * currentVolume / maxVolume);
        tipsView.setText(tipsView.getResources().getString(R.string.volume, (int) percent));
    }

    /**
     * Uses the layout's size, and falls back to the display size when the layout is gone or not
     * yet laid out (zero width or height).
     */
    private void updateLayoutSize() {
        if (null != layoutRef && null != layoutRef.get()) {
            viewWidth = layoutRef.get().getWidth();
            viewHeight = layoutRef.get().getHeight();
        }

        if (0.0f >= viewWidth || 0.0f >= viewHeight) {
            if (null != activityRef && null != activityRef.get()) {
                DisplayMetrics dm = new DisplayMetrics();
                activityRef.get().getWindowManager().getDefaultDisplay().getMetrics(dm);

                int orientation = activityRef.get().getResources().getConfiguration().orientation;
                // In landscape the display's width and height are used as they are; otherwise they
                // are swapped so the values match a landscape layout.
                if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                    viewWidth = dm.widthPixels;
                    viewHeight = dm.heightPixels;
                } else {
                    viewWidth = dm.heightPixels;
                    viewHeight = dm.widthPixels;
                }
            }
        }
    }

    /**
     * Bubble style: white, 16sp, single-line, centered text on the toast background drawable.
     */
    public class TipsView extends TextView {
        public TipsView(Context context) {
            super(context);
            setupStyle();
        }

        public TipsView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setupStyle();
        }

        public TipsView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            setupStyle();
        }

        private void setupStyle() {
            setTextColor(Color.WHITE);
            setTextSize(16.0f);
            setSingleLine(true);
            setBackgroundResource(R.drawable.background_toast);
            setGravity(Gravity.CENTER);
        }
    }

    /**
     * These static accessors are how the delayed Runnable in hideTipsDelayed reads and clears the
     * fields.
     */
    public static TipsView setTipsView(BrightnessVolume volume, TipsView tips) {
        volume.tipsView = tips;
        return tips;
    }

    public static WeakReference getLayoutRef(BrightnessVolume rHelper) {
        return rHelper.layoutRef;
    }

    public static TipsView getTipsView(BrightnessVolume rHelper) {
        return rHelper.tipsView;
    }

}
