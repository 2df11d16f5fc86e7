package com.duowan.kiwipad.simpleactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.duowan.ark.def.E_Property;
import com.duowan.biz.login.LoginModel;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.fans.SelectPhoto;
import com.duowan.kiwipad.ui.BaseActivity;

import app.core.ActivityLayout;
import app.core.AppConfig2;
import app.core.AppUtils2;
import app.core.ChannelNavigator;
import app.core.LazyView;
import app.core.SignatureTextWatcher;
import app.core.UserInfoBackClickListener;
import app.core.UserInfoConfirmClickListener;
import app.core.UserInfoTouchListener;
import app.core.ValueBinding;
import app.core.ViewBinder;

/**
 * Edits the user's avatar, nick name and signature (at most 40 characters). The avatar picks a
 * picture and uploads it; the signature opens its own editor (SignActivity). Confirm submits nick
 * and signature; touching outside the fields hides the keyboard.
 */
@ActivityLayout(R.layout.activity_user_info)
public class UserInfoActivity extends BaseActivity {

    public static final String KEY_NICK = "nick";
    public static final String KEY_SIGN = "sign";

    private LazyView<View> mUserInfoRoot;
    private LazyView<View> mUserInfoBack;
    private LazyView<View> mUserInfoConfirm;
    private LazyView<View> mUserInfoAvatar;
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
        mUserInfoNick.getView().setText(AppConfig2.nickName.getValue());
        // the watcher is in place before the signature is bound (onResume): a too long edit goes
        // back to the last signature it saw
        mUserInfoSign.getView().addTextChangedListener(new SignatureTextWatcher(this));
        mUserInfoBack.getView().setOnClickListener(new UserInfoBackClickListener(this));
        mUserInfoConfirm.getView().setOnClickListener(new UserInfoConfirmClickListener(this));
        mUserInfoRoot.getView().setOnTouchListener(new UserInfoTouchListener(this));
        mUserInfoSign.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChannelNavigator.openSign(UserInfoActivity.this);
            }
        });
        mUserInfoAvatar.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChannelNavigator.openSelectSinglePhoto(UserInfoActivity.this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // the signature and the avatar follow the profile: a saved signature or an uploaded
        // picture shows when the login centre sends it
        AppUtils2.bindText(mUserInfoSign, AppConfig2.sign);
        ValueBinding.bind(mUserInfoAvatar.getView(), E_Property.E_AsyncImageView_URI, AppConfig2.avatarUrl);
    }

    @Override
    public void onPause() {
        AppUtils2.unbindText(mUserInfoSign, AppConfig2.sign);
        ValueBinding.unbind(mUserInfoAvatar.getView(), E_Property.E_AsyncImageView_URI, AppConfig2.avatarUrl);
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the picture picked from the album becomes the avatar
        if (requestCode == ChannelNavigator.REQUEST_CODE_33 && resultCode == RESULT_OK) {
            Bitmap picture = BitmapFactory.decodeFile(data.getStringExtra(SelectPhoto.SINGLE_PATH));
            if (picture != null) {
                ViewBinder.newInstance(LoginModel.class).modifyMyAvatar(picture);
            }
        }
    }
}
