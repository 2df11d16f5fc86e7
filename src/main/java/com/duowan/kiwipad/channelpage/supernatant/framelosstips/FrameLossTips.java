/*
 * Shows a popup at the bottom centre of an anchor view that tells the user playback is slow or
 * dropping frames, and offers a switch button wired to FrameLossClickListener. The type, TYPE_OMX
 * or TYPE_RATE, is set at construction or by showCenterButton. It selects the title text and the
 * event that reportState sends. Each showAtLocation replaces any pending auto-dismiss task with a
 * new FrameLossResetTask, scheduled after the configured tips time, and reports a show event.
 * dismiss cancels that task before closing, and dismissDirectly closes the window while leaving
 * the task scheduled.
 */
package com.duowan.kiwipad.channelpage.supernatant.framelosstips;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duowan.biz.multirate.MultiRateModule;
import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.R;

import app.core.AppConfig3;
import app.core.BizFacade;
import app.core.FrameLossClickListener;
import app.core.FrameLossResetTask;
import app.core.Logger4;
import app.core.ServiceLocator;

public class FrameLossTips extends PopupWindow {
    private static final String TAG = "FrameLossTips";

    public static final int TYPE_OMX = 0;
    public static final int TYPE_RATE = 1;
    /**
     * Stays -1 only if never assigned. Both the constructor and showCenterButton overwrite it, and
     * reportState reports any value other than 0 or 1 as "Unknown".
     */
    private int mType = -1;

    public static int getType(FrameLossTips tips) {
        return tips.mType;
    }

    /**
     * Holds the task queued by showAtLocation so that a later show or dismiss can remove it from
     * the async queue. It is null when nothing is pending.
     */
    private Runnable mAutoDismiss = null;

    /**
     * Swaps the held task without removing the old one from the queue, and returns the argument so
     * the caller can use it inline.
     */
    public static Runnable setAutoDismiss(FrameLossTips tips, Runnable autoDismiss) {
        tips.mAutoDismiss = autoDismiss;
        return autoDismiss;
    }

    /**
     * state is either SHOW (2) to report a display, or TYPE_OMX or TYPE_RATE to report that the
     * user switched to that mode.
     */
    public static void report(FrameLossTips tips, int state) {
        tips.reportState(state);
    }

    /** Dismisses the popup without cancelling the pending auto-dismiss task. */
    public static void dismissDirectly(FrameLossTips tips) {
        tips.superDismiss();
    }

    /**
     * Rebinds the title before showing, because the text built in the constructor reflects the
     * type and current rate at that time, and either may have changed since.
     */
    public void showCenterButton(View anchor, int yOffset, int type) {
        mType = type;
        View content = getContentView();
        if (content != null) {
            TextView titleView = (TextView) content
                    .findViewById(R.id.switch_title);
            if (titleView != null) {
                bindTitle(titleView);
            }

        }
        // Gravity is bottom and horizontally centred, so yOffset lifts the popup up from the
        // bottom edge of the anchor's window.
        showAtLocation(anchor, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0,
                yOffset);
    }

    public FrameLossTips(Context context, int type) {
        super(context);
        initView(context, type);
    }

    private void initView(Context context, int type) {
        mType = type;
        LinearLayout linearLayout = new LinearLayout(context);
        ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(lParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        LayoutInflater.from(context).inflate(
                R.layout.channelpage_frameloss_tips_view, linearLayout, true);
        View button = linearLayout.findViewById(R.id.switch_btn);
        button.setOnClickListener(new FrameLossClickListener(this));
        TextView title = (TextView) linearLayout.findViewById(R.id.switch_title);
        bindTitle(title);
        // Passing the bare UNSPECIFIED mode, which is size 0 in unspecified mode, lets the
        // container report its natural size. That size is then fixed as a minimum, so the
        // wrap-content popup does not shrink below it.
        linearLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = linearLayout.getMeasuredWidth();
        int h = linearLayout.getMeasuredHeight();
        if (w > 0 && h > 0) {
            linearLayout.setMinimumWidth(w);
            linearLayout.setMinimumHeight(h);
        }
        linearLayout.setBackgroundResource(R.drawable.background_frameloss_tips);
        // Clearing the popup's own background leaves the container's drawable as the only visible
        // frame.
        setBackgroundDrawable(null);
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(linearLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * For TYPE_OMX the title is slow1 + slow2 + slow3, with slow2 in orange. For any other type it
     * is too_much1 + the name of the next lower rate + too_much2, with the rate name in orange. If
     * the rate module is absent, the text falls back to the "original" name with no colour.
     */
    private void bindTitle(TextView titleView) {
        if (mType == TYPE_OMX) {
            StringBuilder builder0 = new StringBuilder(
                    getString2(titleView, R.string.frame_decode_slow2));
            SpannableString sp = new SpannableString(builder0);
            // The colour is opaque orange and covers the whole inserted part, so only the middle
            // segment of the title is highlighted.
            sp.setSpan(new ForegroundColorSpan(0xfffd6800), 0, sp.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder spBuilder = new SpannableStringBuilder(
                    getString2(titleView, R.string.frame_decode_slow1));
            spBuilder.append(sp);
            spBuilder.append(getString2(titleView, R.string.frame_decode_slow3));
            titleView.setText(spBuilder);
        } else {
            MultiRateModule multiRateModule = ServiceLocator.getInstance().getService(MultiRateModule.class);
            if (multiRateModule != null) {
                // The name shows the rate one step below the current one, as reported by
                // getLowerRate.
                int compareRate = multiRateModule.getLowerRate(multiRateModule.currentRate());
                int id = 0;
                switch (compareRate) {
                    case 0:
                        id = R.string.fluent;
                        break;
                    case 1:
                        id = R.string.standard;
                        break;
                    // Any value other than 0 or 1, for example 2, maps to the "original" name.
                    default:
                        id = R.string.original;
                        break;
                }
                String s = titleView.getResources().getString(id);
                SpannableString sp = new SpannableString(s);
                sp.setSpan(new ForegroundColorSpan(0xfffd6800), 0, sp.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                SpannableStringBuilder spBuilder = new SpannableStringBuilder(
                        getString2(titleView, R.string.frame_loss_too_much1));
                spBuilder.append(sp);
                spBuilder.append(getString2(titleView,
                        R.string.frame_loss_too_much2));
                titleView.setText(spBuilder);
            } else {
                Logger4.error(TAG, "query definition get module null pointer");
                String s = titleView.getResources().getString(R.string.original);
                titleView.setText(getString2(titleView, R.string.frame_loss_too_much1) + s
                        + getString2(titleView, R.string.frame_loss_too_much2));
            }
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Removing the previous task first stops an older timer from closing a newer display early
        // when the popup is shown again.
        if (mAutoDismiss != null) {
            KiwiApplication.removeRunAsync(mAutoDismiss);
            mAutoDismiss = null;
        }
        mAutoDismiss = new FrameLossResetTask(this);
        AppConfig3 conf = AppConfig3.getInstance();
        KiwiApplication.runAsyncDelayed(mAutoDismiss, conf.getFrameLossTipsTime());
        reportState(SHOW);
    }

    @Override
    public void dismiss() {
        // Cancelling here means a manual close leaves no stray task that would run later against
        // this instance.
        if (mAutoDismiss != null) {
            KiwiApplication.removeRunAsync(mAutoDismiss);
            mAutoDismiss = null;
        }

        super.dismiss();
    }

    private String getString2(View titleView, int id) {
        return titleView.getResources().getString(id);
    }

    /**
     * The value 2 is kept distinct from TYPE_OMX (0) and TYPE_RATE (1), so one int parameter can
     * carry either a show or a switch report.
     */
    private static final int SHOW = 2;
    private void reportState(int state) {
        if (SHOW == state) {
            String type = "Unknown";
            if (mType == TYPE_OMX) {
                type = "OMX";
            } else if (TYPE_RATE == mType) {
                type = "RATE";
            }
            BizFacade.onEventWithValue("10152", "showFrameTips " + type);
            Logger4.info(TAG, "show tips " + type);
        } else if (TYPE_OMX == state) {
            BizFacade.onEventWithValue("10152", "OpenOMX");
            Logger4.info(TAG, "change to OMX");
        } else if (TYPE_RATE == state) {
            MultiRateModule module = ServiceLocator.getInstance().getService(MultiRateModule.class);
            if (module == null) {
                return;
            }
            switch (module.currentRate()) {
            case 0:
                BizFacade.onEventWithValue("10152", "Fluent");
                Logger4.info(TAG, "change to Fluent");
                break;
            case 1:
                BizFacade.onEventWithValue("10152", "Standard");
                Logger4.info(TAG, "change to Standard");
                break;
            case 2:
                BizFacade.onEventWithValue("10152", "Original");
                Logger4.info(TAG, "change to Original");
                break;
            default:
                break;
            }
        }
    }

    /**
     * Calls PopupWindow's dismiss directly, bypassing the override, so mAutoDismiss stays queued.
     */
    private void superDismiss() {
        super.dismiss();
    }
}
