/*
 * Builds and reuses alert views inside one FrameLayout, picking the view by the TypeDef that
 * AlertKeyMapper returns for an int key and the view's parameters by the key itself. getAlert
 * looks up a weakly held view for the type. When none is alive, createAlert builds one and
 * attaches it to the container. getAlertConfig then supplies the key's parameters, which it caches
 * after createConfig builds them. Several keys can share one view of a type and differ only in
 * parameters.
 */
package app.core;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.alerts.widget.AlertProgress;
import com.duowan.kiwipad.channelpage.alerts.widget.AlertRecommend;
import com.duowan.kiwipad.channelpage.alerts.widget.AlertSimple;
import com.duowan.kiwipad.channelpage.alerts.widget.AlertTips;
import com.duowan.kiwipad.channelpage.alerts.widget.TypeDef;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class AlertManager {

    private static final String TAG = "AlertMgr";
    /**
     * Held weakly, so the manager does not keep the layout alive; each use checks get() for null.
     */
    private WeakReference<FrameLayout> containerRef;
    /**
     * One view per TypeDef, weakly held: once nothing else references a view, get() yields null
     * and getAlert builds and attaches a fresh one.
     */
    private HashMap<TypeDef, WeakReference<AlertContent>> alertCache;
    /**
     * Parameters per int key, filled lazily by getAlertConfig; keys that createConfig does not
     * know are stored as null.
     */
    private SparseArray<AlertParams> configCache;

    public AlertManager(FrameLayout container) {
        containerRef = new WeakReference<>(container);
        alertCache = new HashMap<TypeDef, WeakReference<AlertContent>>(3);
        configCache = new SparseArray<AlertParams>(2);
    }

    public FrameLayout getContainer() {
        return containerRef.get();
    }

    /**
     * Unwraps getAlert to the Android view; null for an invalid key or when no alert could be
     * built.
     */
    public View getAlertView(int key) {
        AlertContent content = getAlert(key);
        return content == null ? null : content.getAlert();
    }

    /**
     * Returns null without touching either cache when the key maps to InValid.
     */
    public AlertContent getAlert(int key) {
        AlertContent content = null;
        TypeDef type = AlertKeyMapper.typeOf(key);
        if (TypeDef.InValid == type) {
            Logger4.d(TAG, "invalid key " + key);
        } else {
            WeakReference<AlertContent> ref = alertCache.get(type);
            if (ref != null)
                content = ref.get();
            if (content == null)
                content = createAlert(type);
            if (content == null)
                Logger4.d(TAG, "create alert null " + type);
            else {
                // Parameters are applied on every call, cached views included, because another key
                // of the same type may have set its own on the shared content in between.
                AlertParams params = getAlertConfig(type, key);
                content.setParams(params);
            }
        }
        return content;
    }

    /**
     * The container reference is emptied too, so afterwards getContainer returns null and
     * createAlert can build nothing.
     */
    public void clear() {
        containerRef.clear();
        alertCache.clear();
        configCache.clear();
    }

    // region Internal

    private AlertContent createAlert(TypeDef type) {
        AlertContent alert = null;
        // Without a live container there is nowhere to attach a view and no Context to build it,
        // so null is returned.
        FrameLayout container = containerRef.get();
        if (container == null)
            Logger4.d(TAG, "container null");
        else {
            // Types not listed, such as InValid, leave alert null; nothing is added or cached.
            switch (type) {
                case TipsOnly:
                    alert = new AlertTips(container.getContext());
                    break;
                case TipsSimple:
                    alert = new AlertSimple(container.getContext());
                    break;
                case Recommend:
                    alert = new AlertRecommend(container.getContext());
                    break;
                case Progress:
                    alert = new AlertProgress(container.getContext());
                    break;
            }
            if (alert != null) {
                // Each alert fills the container, centred. It starts INVISIBLE, and
                // AlertSwitcher.setAlertVisibility later changes that.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                alert.getAlert().setLayoutParams(params);
                alert.getAlert().setVisibility(View.INVISIBLE);
                container.addView(alert.getAlert());
                // Cached after addView so the next getAlert for this type reuses the attached view
                // instead of adding another.
                alertCache.put(type, new WeakReference<AlertContent>(alert));
            }
        }
        return alert;
    }

    private AlertParams getAlertConfig(TypeDef type, int key) {
        AlertParams config = null;
        // default sits with TipsOnly and TipsSimple, so every type except Progress, Recommend and
        // InValid goes through the per-key cache; those three get null parameters.
        switch (type) {
            case TipsOnly:
            case TipsSimple:
            default:
                config = configCache.get(key);
                if (config == null)
                    config = createConfig(key);
                configCache.put(key, config);
                break;
            case Progress:
            case Recommend:
            case InValid:
                break;
        }
        return config;
    }

    private AlertParams createConfig(int key) {
        AlertParams config = null;
        // Key 2 makes a text-only tip from network_unavailable; keys 0 and 3 to 7 make
        // SimpleParams with a message and a back_homepage button; any other key gives null.
        switch (key) {
            case 2:
                config = new AlertTips.TextParams(R.string.network_unavailable);
                break;
            // Keys 0, 3, 4, 5 and 6 differ only in message text. Each uses
            // ExitChannelAlertListener, whose click fires the exit-channel event; key 7 uses
            // ExitChannelPageListener.
            case 0:
                config = new AlertSimple.SimpleParams(
                        R.string.kicked_out_info,
                        R.string.back_homepage,
                        new ExitChannelAlertListener(this));
                break;
            case 3:
                config = new AlertSimple.SimpleParams(
                        R.string.video_load_failed,
                        R.string.back_homepage,
                        new ExitChannelAlertListener(this));
                break;
            case 4:
                config = new AlertSimple.SimpleParams(
                        R.string.video_load_failed,
                        R.string.back_homepage,
                        new ExitChannelAlertListener(this));
                break;
            case 5:
                config = new AlertSimple.SimpleParams(
                        R.string.video_load_failed,
                        R.string.back_homepage,
                        new ExitChannelAlertListener(this));
                break;
            case 6:
                config = new AlertSimple.SimpleParams(
                        R.string.no_video,
                        R.string.back_homepage,
                        new ExitChannelAlertListener(this));
                break;
            case 7:
                config = new AlertSimple.SimpleParams(
                        R.string.encrypt_channel,
                        R.string.back_homepage,
                        new ExitChannelPageListener(this));
                break;
            default:
                break;
        }
        return config;
    }

    // endregion
}
