package com.duowan.kiwipad.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.duowan.kiwipad.R;

import app.core.KiwiAlertNegativeListener;
import app.core.KiwiAlertPositiveListener;

/**
 * The app's alert dialog: an optional title, a message or a custom view, and up to two buttons
 * (negative on the left, positive on the right). A button press dismisses the alert, then reports
 * BUTTON_NEGATIVE or BUTTON_POSITIVE to the one click listener. Parts left unset are hidden.
 */
public class KiwiAlert extends Dialog {
    private DialogInterface.OnClickListener mListener;

    public static DialogInterface.OnClickListener getListener(KiwiAlert alert) {
        return alert.mListener;
    }

    private KiwiAlert(Context context) {
        super(context, R.style.AlertDialog);
        setContentView(R.layout.dialog_alert);
    }

    private void bindViews(CharSequence title, CharSequence message, View view,
                           CharSequence negative, CharSequence positive) {
        TextView titleView = (TextView) findViewById(R.id.dialog_title);
        View divider = findViewById(R.id.dialog_divider);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        TextView messageView = (TextView) findViewById(R.id.dialog_message);
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }

        ViewGroup content = (ViewGroup) findViewById(R.id.dialog_content_view);
        if (view == null) {
            content.setVisibility(View.GONE);
        } else {
            content.addView(view);
        }

        TextView left = (TextView) findViewById(R.id.left_button);
        TextView right = (TextView) findViewById(R.id.right_button);
        boolean hasNegative = !TextUtils.isEmpty(negative);
        boolean hasPositive = !TextUtils.isEmpty(positive);
        if (hasNegative) {
            left.setText(negative);
            left.setOnClickListener(new KiwiAlertNegativeListener(this));
        } else {
            left.setVisibility(View.GONE);
        }
        if (hasPositive) {
            right.setText(positive);
            right.setOnClickListener(new KiwiAlertPositiveListener(this));
        } else {
            right.setVisibility(View.GONE);
        }
        // The split line stands between two buttons only; with none the whole row goes.
        findViewById(R.id.dialog_split_v).setVisibility(hasNegative && hasPositive ? View.VISIBLE : View.GONE);
        findViewById(R.id.dialog_button_group).setVisibility(hasNegative || hasPositive ? View.VISIBLE : View.GONE);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private View view;
        private CharSequence positive;
        private CharSequence negative;
        private boolean cancelable = true;
        private DialogInterface.OnClickListener listener;
        private DialogInterface.OnCancelListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleId) {
            return setTitle(context.getText(titleId));
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(context.getText(messageId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setPositiveButton(int textId) {
            return setPositiveButton(context.getText(textId));
        }

        public Builder setPositiveButton(CharSequence text) {
            this.positive = text;
            return this;
        }

        public Builder setNegativeButton(int textId) {
            return setNegativeButton(context.getText(textId));
        }

        public Builder setNegativeButton(CharSequence text) {
            this.negative = text;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * One listener for both buttons; it tells them apart by the which argument.
         */
        public Builder setOnClickListener(DialogInterface.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public KiwiAlert create() {
            KiwiAlert alert = new KiwiAlert(context);
            alert.mListener = listener;
            alert.bindViews(title, message, view, negative, positive);
            alert.setCancelable(cancelable);
            if (cancelListener != null) {
                alert.setOnCancelListener(cancelListener);
            }
            // Without an activity there is no window token, so the alert goes in a system window.
            if (!(context instanceof Activity)) {
                alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            return alert;
        }

        public KiwiAlert show() {
            KiwiAlert alert = create();
            alert.show();
            return alert;
        }
    }
}
