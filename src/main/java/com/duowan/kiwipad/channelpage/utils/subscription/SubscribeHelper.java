package com.duowan.kiwipad.channelpage.utils.subscription;

import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import app.core.DynamicActivityState;
import app.core.MethodSignature;
import app.core.SubscribeClickListener;
import app.core.SubscribeCountSignature;
import app.core.SubscribeTabDisplay;
import app.core.ValueBinding;

/**
 * Keeps a channel's subscribe button (and, when given, its count text) in step with the current
 * presenter's subscription: the button is selected while subscribed, and a click asks for the
 * opposite state. Bindings hold between connect() and disconnect().
 */
public class SubscribeHelper {

    /** Told when the shown subscription state changes. */
    public interface OnFavorSelectedListener {
        void onFavorSelected(boolean selected);
    }

    /** Subscription state value meaning subscribed. */
    private static final int SUBSCRIBED = 1;

    private static final MethodSignature STATE_SIGNATURE = new MethodSignature() {
        @Override
        public String getName() {
            return "setSubscribeState";
        }

        @Override
        public Class<?>[] getParameterTypes() {
            return new Class<?>[] { Integer.class };
        }
    };

    private final WeakReference<View> mViewRef;
    private final FavorCountHelper mCountHelper;
    private final MethodSignature mCountSignature;
    private OnFavorSelectedListener mListener;

    /**
     * Shows the subscription count in a text view.
     */
    public static class FavorCountHelper {
        private final WeakReference<TextView> mCountRef;

        FavorCountHelper(TextView countView) {
            mCountRef = new WeakReference<TextView>(countView);
        }

        public void setNativeSubscribeCount(final Integer count) {
            final TextView countView = mCountRef.get();
            if (countView == null) {
                return;
            }
            countView.post(new Runnable() {
                @Override
                public void run() {
                    // A negative count is not known yet and shows nothing.
                    countView.setText(count == null || count < 0 ? "" : String.valueOf(count));
                }
            });
        }
    }

    public SubscribeHelper(View favorView) {
        this(favorView, null);
    }

    public SubscribeHelper(View favorView, TextView countView) {
        mViewRef = new WeakReference<View>(favorView);
        if (countView != null) {
            mCountHelper = new FavorCountHelper(countView);
            mCountSignature = new SubscribeCountSignature(mCountHelper);
        } else {
            mCountHelper = null;
            mCountSignature = null;
        }
    }

    public static WeakReference<View> getViewReference(SubscribeHelper helper) {
        return helper.mViewRef;
    }

    public void setOnFavorSelectedListener(SubscribeTabDisplay listener) {
        mListener = listener;
    }

    public void connect() {
        View view = mViewRef.get();
        if (view != null) {
            view.setOnClickListener(new SubscribeClickListener(this));
        }
        ValueBinding.bind(this, STATE_SIGNATURE, DynamicActivityState.activityTextColor);
        if (mCountHelper != null) {
            ValueBinding.bind(mCountHelper, mCountSignature, DynamicActivityState.activityTab);
        }
    }

    public void disconnect() {
        ValueBinding.unbind(this, STATE_SIGNATURE, DynamicActivityState.activityTextColor);
        if (mCountHelper != null) {
            ValueBinding.unbind(mCountHelper, mCountSignature, DynamicActivityState.activityTab);
        }
        View view = mViewRef.get();
        if (view != null) {
            view.setOnClickListener(null);
        }
    }

    /**
     * Bound to the presenter's subscription state (1 subscribed; other values not).
     */
    public void setSubscribeState(Integer state) {
        final boolean selected = state != null && state == SUBSCRIBED;
        final View view = mViewRef.get();
        if (view == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setSelected(selected);
                if (mListener != null) {
                    mListener.onFavorSelected(selected);
                }
            }
        });
    }
}
