package com.duowan.ark.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.duowan.kiwipad.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * ImageView that loads its picture from a URL through the image loader. The stubImage attribute
 * gives the picture shown while loading, for an empty URL and on failure, unless options set with
 * setOptions say otherwise.
 */
public class AsyncImageView extends ImageView {
    private DisplayImageOptions mOptions;

    public AsyncImageView(Context context) {
        super(context);
        mOptions = buildOptions(0);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AsyncImageView, defStyle, 0);
        int stubImage = a.getResourceId(R.styleable.AsyncImageView_stubImage, 0);
        a.recycle();
        mOptions = buildOptions(stubImage);
        if (stubImage != 0 && getDrawable() == null) {
            setImageResource(stubImage);
        }
    }

    private static DisplayImageOptions buildOptions(int stubImage) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true);
        if (stubImage != 0) {
            builder.showStubImage(stubImage).showImageForEmptyUri(stubImage).showImageOnFail(stubImage);
        }
        return builder.build();
    }

    /**
     * Options for the loads that follow.
     */
    public void setOptions(DisplayImageOptions options) {
        mOptions = options;
    }

    public void setImageURI(String url) {
        ImageLoader.getInstance().displayImage(url, this, mOptions);
    }
}
