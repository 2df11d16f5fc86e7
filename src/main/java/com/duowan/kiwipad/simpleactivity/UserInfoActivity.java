package com.duowan.kiwipad.simpleactivity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.BaseActivity;

import app.core.ActivityLayout;
import app.core.AppConfig2;
import app.core.LazyView;
import app.core.SignatureTextWatcher;
import app.core.UserInfoBackClickListener;
import app.core.UserInfoConfirmClickListener;
import app.core.UserInfoTouchListener;

/**
 * Edits the user's nick name and signature (at most 40 characters). Confirm submits both;
 * touching outside the fields hides the keyboard.
 */
@ActivityLayout(R.layout.activity_user_info)
public class UserInfoActivity extends BaseActivity {

    public static final String KEY_NICK = "nick";
    public static final String KEY_SIGN = "sign";

    private LazyView<View> mUserInfoRoot;
    private LazyView<View> mUserInfoBack;
    private LazyView<View> mUserInfoConfirm;
    private LazyView<EditText> mUserInfoNick;
    private LazyView<EditText> mUserInfoSign;

    public static void hideKeyboard(UserInfoActivity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Length in characters (code points) of the edited text.
     */
    public static int getTextLength(UserInfoActivity activity, Editable text) {
        return text == null ? 0 : Character.codePointCount(text, 0, text.length());
    }

    public static LazyView<EditText> getSignHolder(UserInfoActivity activity) {
        return activity.mUserInfoSign;
    }

    /**
     * The edited values as a Bundle: KEY_NICK and KEY_SIGN.
     */
    public static Bundle getUserInfo(UserInfoActivity activity) {
        Bundle info = new Bundle();
        info.putString(KEY_NICK, activity.mUserInfoNick.getView().getText().toString().trim());
        info.putString(KEY_SIGN, activity.mUserInfoSign.getView().getText().toString());
        return info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserInfoNick.getView().setText(AppConfig2.password.getValue());
        // the watcher sees the current signature first: a too long edit goes back to it
        mUserInfoSign.getView().addTextChangedListener(new SignatureTextWatcher(this));
        mUserInfoSign.getView().setText(AppConfig2.lastUrl.getValue());
        mUserInfoBack.getView().setOnClickListener(new UserInfoBackClickListener(this));
        mUserInfoConfirm.getView().setOnClickListener(new UserInfoConfirmClickListener(this));
        mUserInfoRoot.getView().setOnTouchListener(new UserInfoTouchListener(this));
    }
}
