/*
 * Static helpers for system bars and screen size. Bar sizes come from the platform's dimen
 * resources. Screen size comes from the real display, with reflection or display metrics as
 * fallbacks on older API levels, and getNavBarSide compares that size with the window's visible
 * frame. The flag setters write system UI visibility on a view's root view, most of them only on
 * devices without hardware menu and back keys. requestStatusBarVisible only fires an event.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;

import java.lang.reflect.Method;

/**
 * 辅助处理系统 UI, 屏幕尺寸类
 */
public class SystemUiHelper {
    public static final int NAV_BAR_NONE = 0;       // 没有NavBar
    public static final int NAV_BAR_BOTTOM = 1;     // NavBar 在 屏幕下方
    public static final int NAV_BAR_RIGHT = 2;      // NavBar 在 屏幕右侧

    /**
     * Looks up the framework's status_bar_height dimen and returns -1 when the identifier is not
     * found.
     */
    public static int getStatusBarHeight() {
        Resources resources = KiwiApplication.gContext.getResources();
        int statusBarHeight = -1;
        // getIdentifier returns 0 for a missing name, which the check below treats as absent.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Same lookup for navigation_bar_height, again returning -1 when the platform lacks it.
     */
    public static int getNavigationBarHeight() {
        Resources resources = KiwiApplication.gContext.getResources();
        int navigationBarHeight = -1;
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            navigationBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return navigationBarHeight;
    }

    /**
     * Same lookup for the landscape navigation bar height.
     */
    public static int getNavigationBarHeightLandscape() {
        Resources resources = KiwiApplication.gContext.getResources();
        int navigationBarHeight = -1;
        int resourceId = resources.getIdentifier("navigation_bar_height_landscape", "dimen", "android");
        if (resourceId > 0) {
            navigationBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return navigationBarHeight;
    }

    /**
     * Same lookup for navigation_bar_width.
     */
    public static int getNavigationBarWidth() {
        Resources resources = KiwiApplication.gContext.getResources();
        int navigationBarWidth = -1;
        int resourceId = resources.getIdentifier("navigation_bar_width", "dimen", "android");
        if (resourceId > 0) {
            navigationBarWidth = resources.getDimensionPixelSize(resourceId);
        }
        return navigationBarWidth;
    }

    /**
     * @see SystemUiHelper#NAV_BAR_BOTTOM
     * @see SystemUiHelper#NAV_BAR_NONE
     * @see SystemUiHelper#NAV_BAR_RIGHT
     */
    public static int getNavBarSide(Activity activity) {
        // NAV_BAR_NONE is also the answer for a null activity or an unreadable screen size.
        int ret = NAV_BAR_NONE;

        if(activity==null) {
            return ret;
        }
        Rect vis = new Rect();
        // The visible display frame excludes the areas covered by system bars.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(vis);

        int width = SystemUiHelper.getScreenWidth(activity);
        int height = SystemUiHelper.getScreenHeight(activity);
        // A size of -1 means the real size could not be read, so no comparison is made.
        if (-1 != height && -1 != width) {
            // The bottom edge is tested first. For example, on a 1080 by 1920 screen a frame with
            // bottom 1920 yields NAV_BAR_BOTTOM. Otherwise a frame with right 1080 yields
            // NAV_BAR_RIGHT, and neither gives NAV_BAR_NONE.
            if (height == vis.bottom) {
                ret = NAV_BAR_BOTTOM;
            } else if (width == vis.right) {
                ret = NAV_BAR_RIGHT;
            } else {
                // No navigation bars detected!!
                ret = NAV_BAR_NONE;
            }
        }

        return ret;
    }

    /**
     * Shared API cutoff: below 16, the setters below either use only the VISIBLE and LOW_PROFILE
     * flags or return early.
     */
    private static boolean isBelowApi16() {
        int curApiVersion = android.os.Build.VERSION.SDK_INT;
        return curApiVersion < 16;
    }

    /**
     * 是否没有实体按键
     */
    public static boolean hasNoHardwareKeys(Context context) {
        // A null context counts as having no hardware keys.
        boolean not_hardwarekey_exist = true;
        if (null != context) {
            ViewConfiguration vc = ViewConfiguration.get(context);
            boolean hasMenuKey = vc.hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            // Both a permanent menu key and a back key must be absent.
            not_hardwarekey_exist = (!hasMenuKey) && (!hasBackKey);
        }
        return not_hardwarekey_exist;
    }

    /**
     * 设置系统栏可见性
     *
     * @param bVisible true=显示导航栏，false=隐藏导航栏
     */
    public static void setSystemBarsVisible(View view, boolean bVisible) {
        // Does nothing on devices with a hardware menu or back key, or when there is no root view.
        if ((null != view) && (view.getRootView() != null) && hasNoHardwareKeys(view.getContext())) {
            int uiSettings;
            if (isBelowApi16()) { // API 16 以下的系统,如果需要隐藏,只需要设一个 flag 就可以
                uiSettings = bVisible ? View.SYSTEM_UI_FLAG_VISIBLE : View.SYSTEM_UI_FLAG_LOW_PROFILE;
            } else {
                if (bVisible) {
                    // Showing still keeps LAYOUT_HIDE_NAVIGATION, so content stays laid out behind
                    // the navigation bar while the bar is visible.
                    uiSettings = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                } else {
                    // SYSTEM_UI_FLAG_IMMERSIVE exists only from API 19, so older versions just
                    // hide navigation.
                    if (Build.VERSION.SDK_INT >= 19) {
                        uiSettings = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    } else {
                        uiSettings = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    }
                }
            }
            // Replaces the root view's whole system UI visibility with the chosen flags.
            view.getRootView().setSystemUiVisibility(uiSettings);
        }
    }

    public static void hideSystemBars(View view) {
        // Sets only LAYOUT_HIDE_NAVIGATION, which lays content out behind the navigation bar
        // without hiding the bar. It is skipped below API 16 and on devices with hardware keys.
        if (isBelowApi16()) {
            return;
        }
        if ((null != view) && (view.getRootView() != null) && hasNoHardwareKeys(view.getContext())) {
            view.getRootView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    /**
     * 隐藏导航栏
     */
    public static void setLowProfile(View view) {
        if (isBelowApi16()) {
            return;
        }
        // Unlike the other setters, this one does not check for hardware keys.
        if ((null != view) && (view.getRootView() != null)) {
            int uiSettings;
            if ((Build.VERSION.SDK_INT < 19)) {
                uiSettings = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            } else {
                // From API 19, IMMERSIVE is added so the navigation bar stays hidden during
                // interaction instead of coming back on the first touch.
                uiSettings = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
            }
            view.getRootView().setSystemUiVisibility(uiSettings);
        }
    }

    public static void showSystemBars(View view) {
        if ((null != view) && (view.getRootView() != null)) {
            // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every flag, on any API level and
            // regardless of hardware keys.
            view.getRootView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * 使用事件
     */
    public static void requestStatusBarVisible(boolean bVisible) {
        // Only fires the event; the bar changes only if a subscriber to RequestStatusBarVisible
        // acts on it.
        Event_Axn.RequestStatusBarVisible.fire(bVisible);
    }

    public static boolean isLegacyDevice() {
        return isBelowApi16();
    }

    /**
     *
     * @return 屏幕实际高度, activity 为空时返回 -1
     */
    public static int getScreenHeight(Activity activity) {
        // Three paths by API level. From 17 it uses the real display size. From 14 to 16 it calls
        // Display.getRawHeight through reflection, returning -1 on failure with
        // getScreenRealHeight as the log label. Before 14 it uses the display metrics height.
        if (activity == null) {
            return -1;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // getRealSize includes the areas taken by system decorations such as the navigation
            // bar.
            Point pt = getRealDisplaySize(activity);
            return pt.y;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
            // SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
            return invokeDisplayIntMethod(activity, "getRawHeight",
                    "getScreenRealHeight");
        } else {
            // before ICE_CREAM_SANDWICH
            return getDisplayDimension(activity, true);
                    }
    }

    /**
     *
     * @return 屏幕实际宽度, activity 为空时返回 -1
     */
    public static int getScreenWidth(Activity activity) {
        // Same three paths as getScreenHeight, using the width, getRawWidth and
        // getScreenRealWidth.
        if (activity == null) {
            return -1;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Point pt = getRealDisplaySize(activity);
            return pt.x;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
            // SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
            return invokeDisplayIntMethod(activity, "getRawWidth",
                    "getScreenRealWidth");
        } else {
            // before ICE_CREAM_SANDWICH
            return getDisplayDimension(activity, false);
            }
        }

    /**
     * TargetApi only silences the lint check; callers reach this method only from API 17.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static Point getRealDisplaySize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point pt = new Point();

        display.getRealSize(pt);
        return pt;
    }

    // 调用android系统的反射方法
    private static int invokeDisplayIntMethod(Activity activity, String interfaceName, String debug) {
        // Looks up a public no-argument Display method by name and unboxes its Integer result.
        int ret;
        try {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Method mGetRawH = Display.class.getMethod(interfaceName);
            ret = (Integer) mGetRawH.invoke(display);
        } catch (Exception e) {
            // Any failure, such as the method being missing on the device, yields -1 and logs the
            // debug label with the exception.
            ret = -1;
            Logger4.error("SystemUI", "SystemUI " + debug + " Exception " + e.toString());
        }
        return ret;
    }

    private static int getDisplayDimension(Activity activity, boolean isHeight) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getMetrics reports the display area available to the app, which can leave out system
        // decorations.
        display.getMetrics(displayMetrics);
        return isHeight ? displayMetrics.heightPixels : displayMetrics.widthPixels;
    }
}
