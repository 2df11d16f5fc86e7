/*
 * Dialog with top, bottom and optional extra text buttons, each paired with a
 * DialogInterface.OnClickListener, built only through the nested Builder since its constructors
 * are private. Builder.create copies texts, listeners and cancelability into a new dialog. prepare
 * must then run before show, because only bindViews copies the stored texts into the views and
 * attaches the click wrappers.
 */
package com.duowan.kiwipad.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.duowan.kiwipad.R;

import app.core.FansDialogPrimaryClickListener;
import app.core.FansDialogSecondaryClickListener;
import app.core.FansDialogTertiaryClickListener;
import app.core.StringUtils3;

public class KiwiFansDialog extends Dialog {
    private TextView mTopView, mBottonView;
    private TextView mExtraView;
    /**
     * Field initialisers run after the Dialog constructor, so getContext already works here; these
     * resource strings are the defaults when no text is supplied.
     */
    private String mTop = getContext().getString(R.string.fans_administrator);
    private String mBotton = getContext().getString(R.string.fans_forbid_comment);
    /**
     * The extra button starts with empty text and stays so unless a non-empty extra text is set.
     */
    private String mExtra = "";
    private DialogInterface.OnClickListener mTopListener, mBottonListener;
    private DialogInterface.OnClickListener mExtraListener;

    /**
     * Static accessors return the stored listeners for a given dialog; each returns null if its
     * setter never ran with a listener.
     */
    public static DialogInterface.OnClickListener getTopListener(KiwiFansDialog fansDialog) {
        return fansDialog.mTopListener;
    }
    public static DialogInterface.OnClickListener getBottonListener(KiwiFansDialog fansDialog) {
        return fansDialog.mBottonListener;
    }
    public static DialogInterface.OnClickListener getExtraListener(KiwiFansDialog fansDialog) {
        return fansDialog.mExtraListener;
    }

    private KiwiFansDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.fans_dialog);
    }

    private KiwiFansDialog(Context context) {
        // Theme 0 lets Dialog fall back to the context's default dialog theme.
        this(context, 0);
    }

    public void prepare() {
        bindViews();
    }

    private void bindViews() {
        mTopView = (TextView) findViewById(R.id.fans_administrator);
        mBottonView = (TextView) findViewById(R.id.fans_forbid_comment);
        mExtraView = (TextView) findViewById(R.id.fans_cancel);
        mTopView.setText(mTop);
        mBottonView.setText(mBotton);
        mExtraView.setText(mExtra);
        // The extra view and the divider are made visible only when an extra listener is set;
        // otherwise they keep the visibility from fans_dialog.
        if (mExtraListener != null) {
            mExtraView.setVisibility(View.VISIBLE);
            findViewById(R.id.divider).setVisibility(View.VISIBLE);
        }
        // Click wrappers go on all three views, including the extra view, whether or not its
        // listener is set.
        mTopView.setOnClickListener(new FansDialogPrimaryClickListener(this));
        mBottonView.setOnClickListener(new FansDialogSecondaryClickListener(this));
        mExtraView.setOnClickListener(new FansDialogTertiaryClickListener(this));
    }

    public void setTopOnClickListener(DialogInterface.OnClickListener listener) {
        this.mTopListener = listener;
    }

    public void setBottonOnClickListener(DialogInterface.OnClickListener listener) {
        this.mBottonListener = listener;
    }

    public void setExtraListener(DialogInterface.OnClickListener listener) {
        this.mExtraListener = listener;
    }

    public void setTopText(String top) {
        // Only text that StringUtils3.isEmpty does not report as empty replaces the current value.
        if (!StringUtils3.isEmpty(top))
            this.mTop = top;
    }

    public void setBottonText(String botton) {
        if (!StringUtils3.isEmpty(botton))
            this.mBotton = botton;
    }

    public void setExtraText(String extra) {
        if (!StringUtils3.isEmpty(extra))
            this.mExtra = extra;
    }

    /**
     * Collects texts, listeners and cancelability, then applies them in create; cancelable
     * defaults to true and unset texts stay null.
     */
    public static class Builder {
        private Context context;
        private boolean cancelable = true;
        private String topText, bottonText, extraText;
        private DialogInterface.OnClickListener topListener, bottonListener;
        private DialogInterface.OnClickListener extraListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTopText2(String topText) {
            this.topText = topText;
            return this;
        }

        public Builder setBottonText2(String bottonText) {
            this.bottonText = bottonText;
            return this;
        }


        public Builder setExtraText2(String extraText) {
            this.extraText = extraText;
            return this;
        }

        public Builder setTopListener(DialogInterface.OnClickListener listener) {
            this.topListener = listener;
            return this;
        }

        public Builder setBottonListener(DialogInterface.OnClickListener listener) {
            this.bottonListener = listener;
            return this;
        }

        public Builder setExtraListener2(DialogInterface.OnClickListener listener) {
            this.extraListener = listener;
            return this;
        }


        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public KiwiFansDialog create() {
          KiwiFansDialog adminDialog = new KiwiFansDialog(context);
            adminDialog.setTopText(topText);
            adminDialog.setBottonText(bottonText);
            adminDialog.setTopOnClickListener(topListener);
            adminDialog.setBottonOnClickListener(bottonListener);
            adminDialog.setExtraText(extraText);
            // The extra listener is copied only when non-null, and that field alone decides
            // whether bindViews shows the extra button.
            if (extraListener != null)
                adminDialog.setExtraListener(extraListener);
            adminDialog.setCancelable(cancelable);
            // A non-Activity context has no activity window, so the window type becomes
            // TYPE_SYSTEM_ALERT, which the platform allows only with the system alert window
            // permission.
            if (!(context instanceof Activity)) {
                adminDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            return adminDialog;
        }

        /**
         * Runs create, then prepare to bind texts and click wrappers, then show; calling create
         * alone leaves the views unbound until prepare is called.
         */
        public KiwiFansDialog createAndShow() {
          KiwiFansDialog adminDialog = create();
            adminDialog.prepare();
            adminDialog.show();
            return adminDialog;
        }
    }
}
