/*
 * Shows one tracked alert key at a time in a container through an AlertManager, and switches the
 * container background between opaque and transparent to match. currentKey records the visible
 * key, with -1 meaning none. Showing a key of a different type hides the previous one. A delayed
 * show is held as a single pending DelayedShowTask, which each public call cancels first.
 */
package app.core;

import android.view.View;
import android.widget.FrameLayout;

import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.R;

/**
 * 主频道消息提示特殊处理
 */
public class AlertSwitcher {

    private AlertManager manager;
    private int currentKey = -1;
    private static final String TAG = "AlertSwitcher";
    Runnable delayedTask = null;

    public AlertSwitcher(FrameLayout container) {
        manager = new AlertManager(container);
    }

    public void hideCurrent() {
        cancelDelayed();
        if (setAlertVisibility(currentKey, false)) {
            setTransparent(true);
            currentKey = -1;
        }
    }

    public void showNow(int key) {
        cancelDelayed();
        showAlert(key, true);
    }

    /**
     * Makes the key's alert visible like showNow, but through showAlert(key, false), so the
     * background is left transparent.
     */
    public void hideAlert(int key) {
        cancelDelayed();
        showAlert(key, false);
    }

    // 判断应该显示才显示
    public void showIfAvailable(int key) {
        // getAlert may build and attach the view as a side effect even when the alert is then not
        // shown.
        AlertContent content = manager.getAlert(key);
        if (content != null && content.isAlertAvailable())
            showNow(key);
    }

    public void showDelayed(int key, long delayMillis) {
        cancelDelayed();
        delayedTask = new DelayedShowTask(this, key, delayMillis);
        KiwiApplication.runAsyncDelayed(delayedTask, delayMillis);
    }

    public void hideAll() {
        cancelDelayed();
        manager.clear();
        currentKey = -1;
    }

    public void cancelPending() {
        cancelDelayed();
    }

    // region Inner impl

    private void cancelDelayed() {
        if (delayedTask != null) {
            KiwiApplication.removeRunAsync(delayedTask);
            delayedTask = null;
        }
    }

    /**
     * The background is set first, even when the key has no view and nothing else changes.
     */
    void showAlert(int key, boolean opaque) {
        setTransparent(!opaque);
        if (setAlertVisibility(key, true)) {
            // Keys of the same type share the view just made visible, so the previous key is
            // hidden only when its type differs.
            if (AlertKeyMapper.typeOf(key) != AlertKeyMapper.typeOf(currentKey) && -1 != currentKey)
                setAlertVisibility(currentKey, false);
            currentKey = key;
        }
    }

    private void setTransparent(boolean transparent) {
        FrameLayout container = manager.getContainer();
        if (container != null) {
            container.setBackgroundResource(
                    transparent ? R.color.channel_transparent : R.drawable.background_media_area);
        }
    }

    /**
     * Returns true whenever a view exists, whether or not its visibility changed; false only when
     * getAlertView gives null.
     */
    private boolean setAlertVisibility(int key, boolean show) {
        View alertView = manager.getAlertView(key);
        boolean ok = false;
        if (alertView != null) {
            if ((alertView.getVisibility() == View.VISIBLE) == show)
                ok = true;
            else {
                alertView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                ok = true;
            }
        }
        return ok;
    }

    // endregion
}
