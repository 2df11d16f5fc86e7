package com.duowan.kiwipad.simpleactivity;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.duowan.biz.login.LoginModel;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.BaseActivity;

import app.core.ActivityLayout;
import app.core.AppConfig2;
import app.core.LazyView;
import app.core.SignInputWatcher;
import app.core.ViewBinder;

/**
 * Edits the user's signature (at most 40 characters) and saves it to the profile.
 */
@ActivityLayout(R.layout.activity_sign)
public class SignActivity extends BaseActivity {

    private LazyView<EditText> mSignInput;
    private LazyView<View> mSignBack;
    private LazyView<View> mSignSave;

    public static int getSignLength(SignActivity activity, Editable text) {
        return text == null ? 0 : Character.codePointCount(text, 0, text.length());
    }

    public static LazyView<EditText> getSignView(SignActivity activity) {
        return activity.mSignInput;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText input = mSignInput.getView();
        // the watcher sees the current signature first: a too long edit goes back to it
        input.addTextChangedListener(new SignInputWatcher(this));
        input.setText(AppConfig2.sign.getValue());
        mSignBack.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSignSave.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        AppConfig2.sign.setValue(mSignInput.getView().getText().toString());
        ViewBinder.newInstance(LoginModel.class).modifyMyInfo();
        setResult(RESULT_OK);
        finish();
    }
}
