package app.core;

import android.content.Context;

/**
 * Converts between dp, sp and pixels with the context's display metrics, rounding to the nearest
 * pixel.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int toPixels(Context context, float dp) {
        return dip2px(context, dp);
    }

    /**
     * Scales a dp length by the display's density, like dip2px.
     */
    public static int scaleToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return px2dip(context, px);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
