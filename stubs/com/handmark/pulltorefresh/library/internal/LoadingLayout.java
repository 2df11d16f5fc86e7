// Stands in for the loading header/footer of Android-PullToRefresh (com.handmark.pulltorefresh),
// which no registry serves: a fixed-height strip with a text label shown while pulling or refreshing.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout {
    private static final int HEIGHT_DP = 60;

    private final TextView label;
    private final int contentSize;

    public LoadingLayout(Context context) {
        super(context);
        contentSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEIGHT_DP,
                context.getResources().getDisplayMetrics());
        label = new TextView(context);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Height of the strip in pixels, the distance a pull must cover to release into a refresh. */
    public int getContentSize() {
        return contentSize;
    }

    public void setLabel(CharSequence text) {
        label.setText(text);
    }
}
