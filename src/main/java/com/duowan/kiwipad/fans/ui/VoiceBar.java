/*
 * A volume meter whose scale image grows in height with the volume. The image starts at zero
 * height. onVolumeChange clamps the volume to 0–100 and scales it to a height of up to 47 dp.
 */
package com.duowan.kiwipad.fans.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.duowan.kiwipad.R;

import app.core.DensityUtil;

public class VoiceBar extends RelativeLayout {

    private ImageView mVoiceScale;
    private static final int maxHight = 47;  // dp

    public VoiceBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public VoiceBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VoiceBar(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.fans_voice_bar, this, true);
        mVoiceScale = (ImageView) findViewById(R.id.voice_scale);
        // Zero height keeps the meter empty until the first volume update.
        mVoiceScale.getLayoutParams().height = 0;
    }

    /**
     * Values outside 0–100 are clamped. For example, 50 gives 0.5 × 47 = 23.5 dp, 150 gives 47 dp
     * and −5 gives 0.
     */
    public void onVolumeChange(int volume) {
        volume = volume > 100 ? 100: volume;
        volume = volume < 0 ? 0:volume;
        float height = (float)volume / (float)100;
        height *= maxHight;
        LayoutParams params = (LayoutParams) mVoiceScale.getLayoutParams();
        params.height = DensityUtil.dip2px(getContext(), height);
        // Setting the params again asks for a new layout, so the new height is applied.
        mVoiceScale.setLayoutParams(params);
    }
}
