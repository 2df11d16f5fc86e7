/*
 * Common dialog for the app, built only through Builder. Builder setters store text and a listener
 * on one AppDialog instance before it is shown. onCreate inflates the layout and shows only the
 * buttons that have non-empty text. It also picks the button divider, the content divider and the
 * container height from how many buttons are shown. Both buttons share one click listener and
 * dismissal uses another. Those external listeners reach the caller's ButtonClickListener through
 * getListener.
 */
package com.duowan.kiwipad.channelpage.supernatant.titlebar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.duowan.kiwipad.R;

import app.core.AppDialogButtonClickListener;
import app.core.AppDialogDismissListener;

/**
 * App统一的弹出对话框样式
 */
public class AppDialog extends Dialog {
    private CharSequence mContent;  // 对话框的内容
    private CharSequence mPosBtnText; // 正面按钮文案
    private CharSequence mNegBtnText; // 反面按钮文案

    /**
     * These constants equal the layout ids of the two button views.
     */
    public static final int BUTTON_NEGATIVE = R.id.dialog_btn_negative;
    public static final int BUTTON_POSITIVE = R.id.dialog_btn_positive;

    private View mContentDivider;
    private View mBtnDivider;
    private TextView mContentView;
    private TextView mNegBtn;
    private TextView mPosBtn;
    private View mContainer;
    private ButtonClickListener mListener;

    /**
     * Created along with the dialog and bound to it. In onCreate it is attached to both buttons.
     */
    private View.OnClickListener mOnButtonClickListener = new AppDialogButtonClickListener(this);

    public static interface ButtonClickListener {
        public void onButtonClick(int btnId);
        public void onDismiss();
    }

    /**
     * Wraps a single dialog created in the constructor. create returns that same instance every
     * time it is called.
     */
    public static class Builder {
        private AppDialog dialog;

        public Builder(Context context) {
            dialog = new AppDialog(context);
        }

        public Builder setNegativeText(CharSequence text) {
            dialog.setNegativeText(text);
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            dialog.setPositiveText(text);
            return this;
        }

        public Builder setListener(ButtonClickListener listener) {
            dialog.setListener(listener);
            return this;
        }

        /**
         * Sets the dialog's body text through setContent.
         */
        public Builder setContent2(CharSequence text) {
            dialog.setContent(text);
            return this;
        }

        public AppDialog create() {
            return dialog;
        }

    }

    /**
     * Private, so Builder is the only way to create a dialog.
     */
    private AppDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        mContentDivider = findViewById(R.id.dialog_content_divider);
        mBtnDivider = findViewById(R.id.dialog_btn_divider);
        mContentView = (TextView) findViewById(R.id.dialog_content_view);
        mNegBtn = (TextView) findViewById(R.id.dialog_btn_negative);
        mPosBtn = (TextView) findViewById(R.id.dialog_btn_positive);
        mContainer = findViewById(R.id.dialog_container);

        // 显示按钮
        int btnCount = 0;
        // The text is set before the visibility check. Null or empty text leaves that button GONE
        // and does not count towards btnCount.
        mPosBtn.setText(mPosBtnText);
        if (!TextUtils.isEmpty(mPosBtnText)) {
            btnCount++;
            mPosBtn.setVisibility(View.VISIBLE);
        } else {
            mPosBtn.setVisibility(View.GONE);
        }
        mNegBtn.setText(mNegBtnText);
        if (!TextUtils.isEmpty(mNegBtnText)) {
            btnCount++;
            mNegBtn.setVisibility(View.VISIBLE);
        } else {
            mNegBtn.setVisibility(View.GONE);
        }

        boolean needShowContentOnly = false;
        // Two buttons show the divider between them. One button hides it. With zero buttons the
        // dialog switches to a content-only layout.
        if (btnCount > 1) {
            mBtnDivider.setVisibility(View.VISIBLE);
        } else if (btnCount == 1) {
            mBtnDivider.setVisibility(View.GONE);
        } else {
            mBtnDivider.setVisibility(View.GONE);
            needShowContentOnly = true;
        }

        if (needShowContentOnly) {
            // The container height comes from a dimension resource chosen by whether any button is
            // shown. The divider above the buttons is hidden when there are none.
            mContainer.getLayoutParams().height = getContext().getResources().getDimensionPixelSize(R.dimen.dialog_height_only_content);
            mContentDivider.setVisibility(View.GONE);
        } else {
            mContainer.getLayoutParams().height = getContext().getResources().getDimensionPixelSize(R.dimen.dialog_height_with_btns);
            mContentDivider.setVisibility(View.VISIBLE);
        }

        // 设置内容
        mContentView.setText(mContent);

        // 添加回调事件
        setOnDismissListener(new AppDialogDismissListener(this));
        mNegBtn.setOnClickListener(mOnButtonClickListener);
        mPosBtn.setOnClickListener(mOnButtonClickListener);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Before onCreate the button view is still null. In that case only the field is stored, and
     * onCreate applies it later.
     */
    private void setNegativeText(CharSequence text) {
        this.mNegBtnText = text;
        if (mNegBtn != null) {
            mNegBtn.setText(text);
        }
    }

    private void setPositiveText(CharSequence text) {
        this.mPosBtnText = text;
        if (mPosBtn != null) {
            mPosBtn.setText(text);
        }
    }

    public void setContent(CharSequence text) {
        this.mContent = text;
        if (mContentView != null) {
            mContentView.setText(mContent);
        }
    }

    private void setListener(ButtonClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Returns null if the Builder never set a listener.
     */
    public static ButtonClickListener getListener(AppDialog dialog) {
        return dialog.mListener;
    }

}
