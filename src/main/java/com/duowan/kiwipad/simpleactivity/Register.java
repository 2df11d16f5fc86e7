/*
 * Drives a sign-up screen where the user name, password and verification code are each checked by
 * asynchronous business calls whose results arrive as subscribed events. Submitting runs a chain:
 * startRegister checks the first field not yet accepted, each success event marks that field and
 * calls retryRegister, which re-enters startRegister, until all three are accepted and doRegister
 * sends the registration. Any error event marks its field invalid, shows its message and cancels
 * the submit, which also fetches a new verification image and clears the typed code. On
 * registration success the activity finishes with the user name and encoded password as its
 * result.
 */
package com.duowan.kiwipad.simpleactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.ark.def.E_Property;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.KiwiActivity;
import com.duowan.sdk.def.E_Interface_Biz;
import com.duowan.sdk.def.Event_Biz;

import app.core.ActivityLayout;
import app.core.AppConfig2;
import app.core.AppIdentityUtil;
import app.core.AppUtils2;
import app.core.BizFacade;
import app.core.EventSubscribe;
import app.core.LazyView;
import app.core.RegisterClickListener;
import app.core.RegisterFocusListener;
import app.core.RegisterFocusLostListener;
import app.core.RegisterInputWatcher;
import app.core.RegisterKeyListener;
import app.core.RegisterPasswordFocusListener;
import app.core.RegisterSubmitClickListener;
import app.core.ValueBinding;

/**
 * 注册界面
 * 
 * 
 */
@ActivityLayout(value = R.layout.activity_register)
public class Register extends KiwiActivity {

	/**
	 * Fallback message used for failure events and for any result code that getErrorResId does not
	 * map.
	 */
	private static final int UNKNOW_ERROR = R.string.sorry_unknow_error;
	// 控件
	private LazyView<EditText> mUserName;
	private LazyView<TextView> mErrorUserName;
	private LazyView<EditText> mPassword;
	private LazyView<TextView> mErrorPassword;
	private LazyView<EditText> mVerifyCode;
	private LazyView<TextView> mErrorVerifyCode;
	private LazyView<ImageView> mVerifyImage;
	private LazyView<ProgressBar> mVerifyImageLoading;
	private LazyView<Button> mRegister;
	/**
	 * Created on the first submit and reused afterwards, so it can still be null when
	 * dismissRegistering runs from onDestroy or an event handler.
	 */
	private ProgressDialog mRegistering;
	// 标志符
	private boolean mUserNameRight = false;
	/**
	 * Each of these three flags becomes true only after the server accepts that field, and it is
	 * what lets startRegister skip a field that was already checked.
	 */
	private boolean mPasswordRight = false;
	private boolean mVerifyCodeRight = false;
	/**
	 * True from startRegister until success, failure or a field error; retryRegister uses it so
	 * that a field accepted during ordinary editing does not start a submit.
	 */
	private boolean mIsRegistering = false;

	@EventSubscribe(bizType = Event_Biz.LoginRegister_CheckUserName_Success)
	public void onCheckUserNameSuccess(Integer code) {
		// Only code 0 accepts the name; any other code becomes a message, e.g. 1 maps to
		// user_name_has_been_used.
		if (code == 0) {
			markUserNameValid();
		} else {
			showUserNameError(getErrorResId(code));
		}
	}

	@EventSubscribe(bizType = Event_Biz.LoginRegister_CheckUserName_Fail)
	public void onCheckUserNameFail() {
		showUserNameError(UNKNOW_ERROR);
	}

	@EventSubscribe(bizType = Event_Biz.LoginRegister_CheckPassword_Success)
	public void onCheckPasswordSuccess(Integer code) {
		// Codes 0 through 4 all count as an acceptable password; a negative code such as -505
		// shows the "only numbers" message instead.
		if (code >= 0 && code <= 4) {
			markPasswordValid();
		} else {
			showPasswordError(getErrorResId(code));
		}
	}

	@EventSubscribe(bizType = Event_Biz.LoginRegister_CheckPassword_Fail)
	public void onCheckPasswordFail() {
		showPasswordError(UNKNOW_ERROR);
	}

	@EventSubscribe(bizType = Event_Biz.LoginRegister_CheckVerifyCode_Success)
	public void onCheckVerifyCodeSuccess(Integer code) {
		// Only -6 and -99 get their own text; every other nonzero code shows the generic
		// verification error, so a code like -505 here would never show a password message.
		if (code == 0) {
			markVerifyCodeValid();
		} else if (code == -6 || code == -99) {
			showVerifyCodeError(getErrorResId(code));
		} else {
			showVerifyCodeError(R.string.verification_code_error);
		}
	}

	@EventSubscribe(bizType = Event_Biz.LoginRegister_CheckVerifyCode_Fail)
	public void onCheckVerifyCodeFail() {
		showVerifyCodeError(UNKNOW_ERROR);
	}

	@EventSubscribe(bizType = Event_Biz.LoginRegister_Register_Success)
	public void onRegisterSuccess() {
		mIsRegistering = false;
		dismissRegistering();
		// finishWithResult still reads the input fields, so it must run before the activity is
		// finished.
		finishWithResult();
	}

	@EventSubscribe(bizType = Event_Biz.LoginRegister_Register_Fail)
	public void onRegisterFailed() {
		mIsRegistering = false;
		dismissRegistering();
		AppUtils2.showToast(R.string.register_fail);
	}

	@EventSubscribe(bizType = Event_Biz.LoginRegister_GetVerifyCode_Success)
	public void onGetVerifyCodeSuccess() {
		// Clickability comes back on both success and failure, so the user can tap the image to
		// request another code either way.
		mVerifyImage.setClickable2(true);
		mVerifyImageLoading.setVisibility2(View.INVISIBLE);
	}

	@EventSubscribe(bizType = Event_Biz.LoginRegister_GetVerifyCode_Fail)
	public void onGetVerifyCodeFail() {
		mVerifyImage.setClickable2(true);
		mVerifyImageLoading.setVisibility2(View.INVISIBLE);
		showVerifyCodeError(R.string.get_verify_code_fail);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BizFacade.callInterface(E_Interface_Biz.E_getServerTime);
		// Binds the image view's bitmap property to AppConfig2.verifyBitmap; the verify-code event
		// handlers only touch clickability and the spinner, not the bitmap itself.
		ValueBinding.bind(mVerifyImage.getView(), E_Property.E_ImageView_ImageBitmap, AppConfig2.verifyBitmap);
		setupListeners();
		getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.background)));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so any previously accepted code is invalidated
		// and a fresh image requested.
		refreshVerifyCode();
	};

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy so it is not left attached to a window
		// that is going away.
		dismissRegistering();
		super.onDestroy();
	}

	private void setupListeners() {
		// A single watcher instance is shared by all three input fields.
		RegisterInputWatcher inputWatcher = new RegisterInputWatcher(this);
		mUserName.getView().addTextChangedListener(inputWatcher);
		mPassword.getView().addTextChangedListener(inputWatcher);
		mVerifyCode.getView().addTextChangedListener(inputWatcher);
		mUserName.setOnFocusChangeListener2(new RegisterFocusListener(this));
		mPassword.setOnFocusChangeListener2(new RegisterPasswordFocusListener(this));
		mVerifyCode.setOnFocusChangeListener2(new RegisterFocusLostListener(this));
		mVerifyCode.getView().setOnKeyListener(new RegisterKeyListener(this));
		mVerifyImage.setOnClickListener2(new RegisterClickListener(this));
		mRegister.setOnClickListener2(new RegisterSubmitClickListener(this));
	}

	private void dismissRegistering() {
		if (mRegistering != null && mRegistering.isShowing()) {
			mRegistering.dismiss();
		}
	}

	private void refreshVerifyCode() {
		// A new image makes any earlier code check meaningless, so the flag is cleared before the
		// request goes out.
		mVerifyCodeRight = false;
		mVerifyImageLoading.setVisibility2(View.VISIBLE);
		mVerifyImage.setClickable2(false);
		BizFacade.callInterface(E_Interface_Biz.E_getVerifyCode);
	}

	private void checkUserName() {
		String userName = getUserName();
		// An empty name sends no request and shows no error; a non-empty name shorter than 4
		// characters, e.g. "abc", is rejected locally without a server call.
		if (!TextUtils.isEmpty(userName)) {
			if (userName.length() < 4) {
				showUserNameError(R.string.user_name_short);
				return;
			}
			BizFacade.callInterface(E_Interface_Biz.E_checkUserName, userName);
		}
	}

	private void checkPassword() {
		String password = getPassword();
		if (!TextUtils.isEmpty(password)) {
			// Same pattern as the name: "12345" (5 characters) is rejected locally, and 6 or more
			// characters go to the server.
			if (password.length() < 6) {
				showPasswordError(R.string.password_short);
				return;
			}
			// The user name is sent along because some results depend on it, e.g. -506 says the
			// password is part of the user name.
			BizFacade.callInterface(E_Interface_Biz.E_checkPassword, getUserName(), getPassword());
		}
	}

	private void checkVerifyCode() {
		if (!TextUtils.isEmpty(getVerifyCode())) {
			BizFacade.callInterface(E_Interface_Biz.E_checkVerifyCode, getVerifyCode());
		}
	}

	private void startRegister() {
		if (mRegistering == null) {
			mRegistering = AppUtils2.createProgressDialog(this, R.string.registering, null);
		}
		mRegistering.show();
		mIsRegistering = true;
		// Only one check is issued per call, in the order name, password, code. For example, with
		// the name already accepted but the password not, only checkPassword runs, and its success
		// event calls startRegister again to move on to the code.
		if (!mUserNameRight) {
			checkUserName();
		} else if (!mPasswordRight) {
			checkPassword();
		} else if (!mVerifyCodeRight) {
			checkVerifyCode();
		} else {
			doRegister();
		}
	}

	private void doRegister() {
		BizFacade.callInterface(E_Interface_Biz.E_doRegister, getUserName(), getPassword(), getVerifyCode());
	}

	private void finishWithResult() {
		Intent data = new Intent();
		data.putExtra("userName", getUserName());
		// The password is encoded before it leaves the activity, while the user name is returned
		// as typed.
		data.putExtra("password", AppIdentityUtil.encodePassword(getPassword()));
		setResult(RESULT_OK, data);
		finish();
	}

	private String getUserName() {
		return mUserName.getView().getText().toString();
	}

	private String getPassword() {
		return mPassword.getView().getText().toString();
	}

	private String getVerifyCode() {
		return mVerifyCode.getView().getText().toString();
	}

	/**
	 * Codes in the -5xx range describe password rules and -4xx user name rules; 1 means the name
	 * is taken. Several codes share a message (-507/-508 and -404/-406), and anything unlisted
	 * falls back to UNKNOW_ERROR.
	 */
	private int getErrorResId(int errorCode) {
		int error;
		switch (errorCode) {
		case -508:
		case -507:
			error = R.string.password_cannot_contain_repeat_letters;
			break;
		case -506:
			error = R.string.password_cannot_be_part_of_username;
			break;
		case -505:
			error = R.string.password_cannot_contain_only_number;
			break;
		case -504:
			error = R.string.password_cannot_be_chinese_character;
			break;
		case -503:
			error = R.string.password_cannot_contain_spaces;
			break;
		case -408:
			error = R.string.user_name_cannot_start_with_dw;
			break;
		case -407:
			error = R.string.user_name_cannot_contain_upper_case_letter;
			break;
		case -406:
		case -404:
			error = R.string.user_name_cannot_contain_following_characters;
			break;
		case -405:
			error = R.string.user_name_cannot_contain_spaces;
			break;
		case -403:
			error = R.string.user_name_must_start_with_letter;
			break;
		case 1:
			error = R.string.user_name_has_been_used;
			break;
		case -6:
			error = R.string.try_too_many_code;
			break;
		case -99:
			error = R.string.unknow_error_please_try;
			break;
		default:
			error = UNKNOW_ERROR;
			break;
		}
		return error;
	}

	private void retryRegister() {
		// Without this gate, a field accepted by a check triggered outside a submit would start
		// registering on its own.
		if (mIsRegistering) {
			startRegister();
		}
	}

	private void cancelRegistering() {
		// Any rejected field during a submit forces a new verification image and clears the typed
		// code, so the next attempt also rechecks the code.
		if (mIsRegistering) {
			mIsRegistering = false;
			dismissRegistering();
			refreshVerifyCode();
			mVerifyCode.getView().setText("");
		}
	}

	private void markUserNameValid() {
		mUserNameRight = true;
		mErrorUserName.setVisibility2(View.INVISIBLE);
		retryRegister();
	}

	private void showUserNameError(int resId) {
		// Resetting the flag makes the next attempt check this field again. In this class only the
		// show…Error methods and refreshVerifyCode set these flags back to false.
		mUserNameRight = false;
		mErrorUserName.getView().setText(resId);
		mErrorUserName.setVisibility2(View.VISIBLE);
		cancelRegistering();
	}

	private void markPasswordValid() {
		mPasswordRight = true;
		mErrorPassword.setVisibility2(View.INVISIBLE);
		retryRegister();
	}

	/**
	 * Mirrors showUserNameError for the password field, including cancelling any submit in
	 * progress.
	 */
	private void showPasswordError(int resId) {
		mPasswordRight = false;
		mErrorPassword.getView().setText(resId);
		mErrorPassword.setVisibility2(View.VISIBLE);
		cancelRegistering();
	}

	private void markVerifyCodeValid() {
		mVerifyCodeRight = true;
		mErrorVerifyCode.setVisibility2(View.INVISIBLE);
		retryRegister();
	}

	private void showVerifyCodeError(int resId) {
		mVerifyCodeRight = false;
		mErrorVerifyCode.getView().setText(resId);
		mErrorVerifyCode.setVisibility2(View.VISIBLE);
		cancelRegistering();
	}

	/**
	 * 根据用户名密码和验证码是否为空判断注册按钮是否可用
	 * 
	 */
	private void updateRegisterButton() {
		// Depends only on the fields being non-empty, not on the server-accepted flags; those are
		// checked during submit.
		boolean disable = TextUtils.isEmpty(getUserName()) || TextUtils.isEmpty(getPassword()) || TextUtils.isEmpty(getVerifyCode());
		if (disable) {
			mRegister.setEnabled2(false);
		} else {
			mRegister.setEnabled2(true);
		}
	}

	/**
	 * These static accessors give code outside the class access to the activity's private views,
	 * flags and methods.
	 */
	public static LazyView<Button> getSubmitButton(Register r) {
		return r.mRegister;
	}

	public static LazyView<EditText> getAccountView(Register r) {
		return r.mUserName;
	}

	public static LazyView<EditText> getPasswordView(Register r) {
		return r.mPassword;
	}

	public static boolean isAccountValid(Register r) {
		return r.mUserNameRight;
	}

	public static boolean isPasswordValid(Register r) {
		return r.mPasswordRight;
	}

	public static void submit(Register r) {
		r.startRegister();
	}

	public static void handleClick(Register r) {
		r.refreshVerifyCode();
	}

	public static void updateSubmitState(Register r) {
		r.updateRegisterButton();
	}

	public static void validateAccount(Register r) {
		r.checkUserName();
	}

	public static void checkPassword(Register r) {
		r.checkPassword();
	}

	public static void validateForm(Register r) {
		r.checkVerifyCode();
	}

}
