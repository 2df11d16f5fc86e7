/*
 * Indeterminate horizontal progress bar. It inflates a layout holding a slider image into itself,
 * sets its own background, and starts the slide animation on the slider. When the configuration
 * reports portrait or landscape, the animation is cleared and started again from the beginning.
 */
package com.duowan.kiwipad.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.kiwipad.R;

public class HorProgress extends FrameLayout {

  public HorProgress(Context context) {
    super(context);
    
    initView();
  }

  public HorProgress(Context context, AttributeSet attrs) {
    super(context, attrs);
    
    initView();
    
  }

  public HorProgress(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    
    initView();
  }
  
  @Override
  protected void onConfigurationChanged(Configuration newConfig) {
    int orientation = newConfig.orientation;
    // Other orientation values, such as undefined, leave the running animation untouched.
    if (Configuration.ORIENTATION_PORTRAIT == orientation || 
        Configuration.ORIENTATION_LANDSCAPE == orientation) {
      mSlider.clearAnimation();
      startSliderAnimation();
    }
  }

  private void initView() {
    // Inflating with this view as the root attaches the slider as a child, which must happen
    // before startSliderAnimation looks it up.
    LayoutInflater.from(getContext()).inflate(R.layout.kiwi_horizontal_progress, this);
    setBackgroundResource(R.drawable.background_hor_progress_bar);
    setPadding(0, 0, 0, 0);

    startSliderAnimation();
  }

  private void startSliderAnimation() {
    // The slider is looked up again on each start. A layout without progress_slider leaves mSlider
    // null, and startAnimation then throws a NullPointerException.
    mSlider = (ImageView)findViewById(R.id.progress_slider);
    Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.kiwi_horizontal_progressing);
    mSlider.startAnimation(anim);
  }

  private ImageView mSlider = null;
  
}
