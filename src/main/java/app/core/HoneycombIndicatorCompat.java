package app.core;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Up indicator of the action bar from Android 3.0 on. From 4.3 the action bar takes the drawable
 * and its description itself; before, the indicator's ImageView beside the home view is found once
 * and kept as the state passed between calls.
 */
class HoneycombIndicatorCompat {

    private static final int[] THEME_ATTRS = new int[] {android.R.attr.homeAsUpIndicator};

    static Drawable getThemeUpIndicator(Activity activity) {
        TypedArray a = activity.obtainStyledAttributes(THEME_ATTRS);
        Drawable result = a.getDrawable(0);
        a.recycle();
        return result;
    }

    static Object setActionBarUpIndicator(Object info, Activity activity, Drawable drawable, int contentDescRes) {
        if (Build.VERSION.SDK_INT >= 18) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                actionBar.setHomeAsUpIndicator(drawable);
                actionBar.setHomeActionContentDescription(contentDescRes);
            }
            return info;
        }
        ImageView upView = info instanceof ImageView ? (ImageView) info : findUpIndicatorView(activity);
        if (upView != null) {
            upView.setImageDrawable(drawable);
            upView.setContentDescription(contentDescRes == 0 ? null : activity.getString(contentDescRes));
        }
        return upView;
    }

    static Object setActionBarDescription(Object info, Activity activity, int contentDescRes) {
        if (Build.VERSION.SDK_INT >= 18) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                actionBar.setHomeActionContentDescription(contentDescRes);
            }
            return info;
        }
        ImageView upView = info instanceof ImageView ? (ImageView) info : findUpIndicatorView(activity);
        if (upView != null) {
            upView.setContentDescription(contentDescRes == 0 ? null : activity.getString(contentDescRes));
        }
        return upView;
    }

    // the up indicator is the ImageView next to the home view, in the same parent
    private static ImageView findUpIndicatorView(Activity activity) {
        View home = activity.findViewById(android.R.id.home);
        if (home == null || !(home.getParent() instanceof ViewGroup)) {
            return null;
        }
        ViewGroup parent = (ViewGroup) home.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child != home && child instanceof ImageView) {
                return (ImageView) child;
            }
        }
        return null;
    }
}
