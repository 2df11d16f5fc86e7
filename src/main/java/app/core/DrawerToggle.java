package app.core;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

/**
 * Links a {@link DrawerLayout} to the activity's up indicator: shows a sliding
 * indicator drawable and opens or closes the drawer when home is selected.
 * <ul>
 * <li>{@link #onOptionsItemSelected(MenuItem)}
 * <li>{@link #syncState()}
 * <li>{@link #onConfigurationChanged(Configuration)}
 * </ul>
 * {@link DrawerLayout.DrawerListener} is implemented by {@link #onDrawerOpened(View)},
 * {@link #onDrawerClosed(View)}, {@link #onDrawerStateChanged(int)} and {@link #onDrawerSlide(View, float)}.
 */
public class DrawerToggle implements DrawerLayout.DrawerListener {
    /**
     * Whether the drawer indicator is enabled.
     */
    private boolean drawerIndicatorEnabled = true;

    /**
     * The activity hosting the drawer.
     */
    private final Activity activity;

    /**
     * The {@link DrawerLayout} this drawerToggle interacts with.
     */
    private final DrawerLayout drawerLayout;

    /**
     * The up indicator supplied by the delegate or the theme.
     */
    private Drawable closeDrawable;

    /**
     * Drawable loaded from the resource passed to the constructor.
     * 按钮样式
     */
    private Drawable openDrawable;

    private ArrowDrawable arrowDrawable;

    /**
     * State kept by {@link UpIndicatorDelegate} between calls.
     */
    private Object upIndicator;

    /**
     * The resource ID of the indicator drawable.
     */
    private final int openDrawerContentDescRes;

    /**
     * The resource ID applied while the drawer is open.
     */
    private final int closeDrawerContentDescRes;

    /**
     * The resource ID applied while the drawer is closed.
     */
    private final int closeDrawerContentRes;

    private final DrawerToggleDelegate delegate;

    private static final int HOME_ID = android.R.id.home;

    private static UpIndicatorDelegate upIndicatorDelegate;

    static {
        if (Build.VERSION.SDK_INT >= 11/* Build.VERSION_CODES.HONEYCOMB */) {
            upIndicatorDelegate = new DrawerToggle.HoneycombUpIndicator();
        } else {
            upIndicatorDelegate = new DrawerToggle.LegacyUpIndicator();
        }
    }

    /**
     * Construct a new drawerToggle for the given DrawerLayout.
     *
     * @param activity                  The Activity hosting the DrawerLayout
     * @param drawerLayout              The DrawerLayout to link to the given Activity
     * @param openDrawerContentRes      drawable resource of the indicator
     * @param closeDrawerContentDescRes resource applied while the drawer is open
     * @param closeDrawerContentRes     resource applied while the drawer is closed
     */
    public DrawerToggle(Activity activity, DrawerLayout drawerLayout,
            int openDrawerContentRes,
            int closeDrawerContentDescRes, int closeDrawerContentRes) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;

        this.openDrawerContentDescRes = openDrawerContentRes;
        this.closeDrawerContentDescRes = closeDrawerContentDescRes;
        this.closeDrawerContentRes = closeDrawerContentRes;
        this.closeDrawable = getThemeUpIndicator();
        this.openDrawable = activity.getResources().getDrawable(this.openDrawerContentDescRes);
        this.arrowDrawable = new ArrowDrawable(openDrawable);
        this.arrowDrawable.setOffset(1.0f / 3.0f);
        if (activity instanceof DelegateProvider) {
            delegate = ((DelegateProvider) activity).getDrawerToggleDelegate();
        } else {
            delegate = null;
        }
    }

    /**
     * Synchronize the state of the drawer indicator with the linked
     * DrawerLayout.
     */
    public void syncState() {
        if (this.drawerLayout.isDrawerOpen(Gravity.START)) {
            this.arrowDrawable.setProgress(1.0f);
        } else {
            this.arrowDrawable.setProgress(0.0f);
        }
        if (this.drawerIndicatorEnabled) {
            applyIndicatorDrawable(this.arrowDrawable, this.drawerLayout.isDrawerOpen(Gravity.START) //
                    ? this.closeDrawerContentDescRes //
                    : this.closeDrawerContentRes);
        }
    }

    /**
     * {@link DrawerLayout.DrawerListener} callback method.
     *
     * @param slideOffset The new offset of this drawer within its range, from 0-1
     * @see DrawerLayout.DrawerListener#onDrawerSlide
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        float drawerProgress = this.arrowDrawable.getProgress();
        if (slideOffset > 0.5f) {
            drawerProgress = Math.max(drawerProgress, Math.max(0.f, slideOffset - 0.5f) * 2);
        } else {
            drawerProgress = Math.min(drawerProgress, slideOffset * 2);
        }
        this.arrowDrawable.setProgress(drawerProgress);
    }

    /**
     * {@link DrawerLayout.DrawerListener} callback method.
     *
     * @param drawerView The drawer view that was opened
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        this.arrowDrawable.setProgress(1);
        if (this.drawerIndicatorEnabled) {
            applyDescription(this.closeDrawerContentDescRes);
        }
    }

    /**
     * {@link DrawerLayout.DrawerListener} callback method.
     *
     * @param drawerView The drawer view that was closed
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        this.arrowDrawable.setProgress(0);
        if (this.drawerIndicatorEnabled) {
            applyDescription(this.closeDrawerContentRes);
        }
    }

    /**
     * {@link DrawerLayout.DrawerListener} callback method; does nothing.
     *
     * @param newState the new drawer state
     */
    @Override
    public void onDrawerStateChanged(int newState) {
    }

    /**
     * Enable or disable the drawer indicator. The indicator defaults to enabled.
     * When disabled, the theme's up indicator is applied again.
     *
     * @param enable true to enable, false to disable
     */
    public void setDrawerIndicatorEnabled(boolean enable) {
        if (enable != drawerIndicatorEnabled) {
            if (enable) {
                applyIndicatorDrawable(this.arrowDrawable, this.drawerLayout.isDrawerOpen(Gravity.START) //
                        ? this.closeDrawerContentDescRes //
                        : this.closeDrawerContentRes);
            } else {
                applyIndicatorDrawable(this.closeDrawable, 0);
            }
            drawerIndicatorEnabled = enable;
        }
    }

    /**
     * @return true if the drawer indicator is enabled, false otherwise.
     */
    public boolean isDrawerIndicatorEnabled() {
        return drawerIndicatorEnabled;
    }

    /**
     * Reloads the indicator drawables and synchronizes the state.
     *
     * @param newConfig The new configuration
     */
    public void onConfigurationChanged(Configuration newConfig) {
        this.closeDrawable = getThemeUpIndicator();
        this.openDrawable = activity.getResources().getDrawable(this.openDrawerContentDescRes);
        this.arrowDrawable = new ArrowDrawable(openDrawable);
        this.arrowDrawable.setOffset(1.0f / 3.0f);
        syncState();
    }

    /**
     * Toggles the drawer when the home item is selected and the indicator is enabled.
     *
     * @param item the MenuItem instance representing the selected menu
     *             item
     * @return true if the event was handled and further processing should not occur
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == HOME_ID) {
            if (drawerIndicatorEnabled) {
                if (this.drawerLayout.isDrawerVisible(Gravity.START)) {
                    this.drawerLayout.closeDrawer(Gravity.START);
                } else {
                    this.drawerLayout.openDrawer(Gravity.START);
                }
                return true;
            }
        }

        return false;
    }

    Drawable getThemeUpIndicator() {
        if (delegate != null) {
            return delegate.getUpIndicator();
        } else {
            return upIndicatorDelegate.getThemeUpIndicator(activity);
        }
    }

    void applyIndicatorDrawable(Drawable d, int contentDescRes) {
        if (delegate != null) {
            delegate.setUpIndicator(d, contentDescRes);
        } else {
            upIndicator = upIndicatorDelegate.setActionBarUpIndicator(
                    upIndicator, activity, d, contentDescRes);
        }
    }

    void applyDescription(int contentDescRes) {
        if (delegate != null) {
            delegate.setDescription(contentDescRes);
        } else {
            upIndicator = upIndicatorDelegate.setActionBarDescription(
                    upIndicator, activity, contentDescRes);
        }
    }

    interface UpIndicatorDelegate {

        Drawable getThemeUpIndicator(Activity activity);

        Object setActionBarUpIndicator(Object upDrawable, Activity activity, Drawable drawable,
                int contentDescRes);

        Object setActionBarDescription(Object upDrawable, Activity activity, int contentDescRes);
    }

    /**
     * Implemented by an activity that supplies its own {@link DrawerToggleDelegate}.
     */
    public interface DelegateProvider {
        /**
         * @return the delegate used instead of the default up indicator handling
         */
        DrawerToggleDelegate getDrawerToggleDelegate();
    }

    public interface DrawerToggleDelegate {
        /**
         * @return drawable to be used as the up indicator
         */
        Drawable getUpIndicator();

        /**
         * Set the up indicator drawable.
         *
         * @param upDrawable             - Drawable to set as an up indicator
         * @param contentDescriptionRes - Content description to set
         */
        void setUpIndicator(Drawable upDrawable, int contentDescriptionRes);

        /**
         * Set the up indicator content description.
         *
         * @param contentDescriptionRes - Content description to set.
         */
        void setDescription(int contentDescriptionRes);
    }

    static class HoneycombUpIndicator implements UpIndicatorDelegate {
        private HoneycombUpIndicator() {
        }

        @Override
        public Drawable getThemeUpIndicator(Activity activity) {
            return HoneycombIndicatorCompat.getThemeUpIndicator(activity);
        }

        @Override
        public Object setActionBarUpIndicator(Object info, Activity activity, Drawable upDrawable,
                int contentDescRes) {
            return HoneycombIndicatorCompat.setActionBarUpIndicator(info, activity, upDrawable, contentDescRes);
        }

        @Override
        public Object setActionBarDescription(Object info, Activity activity, int contentDescRes) {
            return HoneycombIndicatorCompat.setActionBarDescription(info, activity, contentDescRes);
        }
    }

    static class LegacyUpIndicator implements UpIndicatorDelegate {
        private LegacyUpIndicator() {
        }

        @Override
        public Drawable getThemeUpIndicator(Activity activity) {
            return null;
        }

        @Override
        public Object setActionBarUpIndicator(Object info, Activity activity, Drawable upDrawable,
                int contentDescRes) {
            return info;
        }

        @Override
        public Object setActionBarDescription(Object info, Activity activity, int contentDescRes) {
            return info;
        }
    }

    static class ArrowDrawable extends Drawable implements Drawable.Callback {
        private final Rect bounds = new Rect();
        private Drawable wrappedDrawable;
        private float progress;
        private float offset;

        public ArrowDrawable(Drawable wrapped) {
            this.wrappedDrawable = wrapped;
        }

        public void setProgress(float progress) {
            this.progress = progress;
            invalidateSelf();
        }

        public float getProgress() {
            return progress;
        }

        public void setOffset(float offset) {
            this.offset = offset;
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            wrappedDrawable.copyBounds(bounds);
            canvas.save();
            canvas.translate(offset * bounds.width() * -progress, 0);
            wrappedDrawable.draw(canvas);
            canvas.restore();
        }

        @Override
        public void setChangingConfigurations(int configs) {
            wrappedDrawable.setChangingConfigurations(configs);
        }

        @Override
        public int getChangingConfigurations() {
            return wrappedDrawable.getChangingConfigurations();
        }

        @Override
        public void setDither(boolean dither) {
            wrappedDrawable.setDither(dither);
        }

        @Override
        public void setFilterBitmap(boolean filter) {
            wrappedDrawable.setFilterBitmap(filter);
        }

        @Override
        public void setAlpha(int alpha) {
            wrappedDrawable.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            wrappedDrawable.setColorFilter(cf);
        }

        @Override
        public void setColorFilter(int color, PorterDuff.Mode mode) {
            wrappedDrawable.setColorFilter(color, mode);
        }

        @Override
        public void clearColorFilter() {
            wrappedDrawable.clearColorFilter();
        }

        @Override
        public boolean isStateful() {
            return wrappedDrawable.isStateful();
        }

        @Override
        public boolean setState(int[] stateSet) {
            return wrappedDrawable.setState(stateSet);
        }

        @Override
        public int[] getState() {
            return wrappedDrawable.getState();
        }

        @Override
        public Drawable getCurrent() {
            return wrappedDrawable.getCurrent();
        }

        @Override
        public boolean setVisible(boolean visible, boolean restart) {
            return super.setVisible(visible, restart);
        }

        @Override
        public int getOpacity() {
            return wrappedDrawable.getOpacity();
        }

        @Override
        public Region getTransparentRegion() {
            return wrappedDrawable.getTransparentRegion();
        }

        @Override
        protected boolean onStateChange(int[] state) {
            wrappedDrawable.setState(state);
            return super.onStateChange(state);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            wrappedDrawable.setBounds(bounds);
        }

        @Override
        public int getIntrinsicWidth() {
            return wrappedDrawable.getIntrinsicWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            return wrappedDrawable.getIntrinsicHeight();
        }

        @Override
        public int getMinimumWidth() {
            return wrappedDrawable.getMinimumWidth();
        }

        @Override
        public int getMinimumHeight() {
            return wrappedDrawable.getMinimumHeight();
        }

        @Override
        public boolean getPadding(Rect padding) {
            return wrappedDrawable.getPadding(padding);
        }

        @Override
        public Drawable.ConstantState getConstantState() {
            return super.getConstantState();
        }

        @Override
        public void invalidateDrawable(Drawable who) {
            if (who == wrappedDrawable) {
                invalidateSelf();
            }
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
            if (who == wrappedDrawable) {
                scheduleSelf(what, when);
            }
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
            if (who == wrappedDrawable) {
                unscheduleSelf(what);
            }
        }
    }
}
