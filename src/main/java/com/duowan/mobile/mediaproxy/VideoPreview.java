package com.duowan.mobile.mediaproxy;

import android.content.Context;
import android.view.SurfaceView;

/**
 * The camera preview surface. Once the aspect ratio (width / height) is known it measures itself
 * to the largest size of that ratio inside what its parent allows.
 */
public class VideoPreview extends SurfaceView {

    private float aspectRatio = 0;

    public VideoPreview(Context context) {
        super(context);
    }

    public void setAspectRatio(float ratio) {
        if (ratio != aspectRatio) {
            aspectRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width == 0 || height == 0) {
            return;
        }
        if (width > height * aspectRatio) {
            width = (int) (height * aspectRatio);
        } else {
            height = (int) (width / aspectRatio);
        }
        setMeasuredDimension(width, height);
    }
}
