package com.duowan.kiwipad.simpleactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.duowan.biz.login.LoginModel;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.BaseFragment;
import com.duowan.kiwipad.ui.KiwiAlert;
import com.duowan.sdk.def.Tables;

import app.core.ActivityLauncher;
import app.core.AppConfig2;
import app.core.AppUtils2;
import app.core.BizFacade;
import app.core.DataLoader;
import app.core.DialogFactory;
import app.core.EventBus;
import app.core.FragmentLayout;
import app.core.FragmentNavigator;
import app.core.LazyView;
import app.core.Logger4;
import app.core.LoginAccountAdapter;
import app.core.LoginAccountClickListener;
import app.core.LoginAccountConfirmListener;
import app.core.LoginAccountRemoveListener;
import app.core.LoginAccountsLoadCallback;
import app.core.LoginCancelListener;
import app.core.LoginDropDownListener;
import app.core.LoginEnterKeyListener;
import app.core.LoginFinishClickListener;
import app.core.LoginFocusListener;
import app.core.LoginFragmentRemoveCallback;
import app.core.LoginInputWatcher;
import app.core.LoginKeyListener;
import app.core.LoginThirdPartyDialogListener;
import app.core.ModelCallback;
import app.core.PreferenceStore;
import app.core.TitleBarHelper;
import app.core.ToastUtil;
import app.core.ViewBinder;

/**
 * Account and password login, shown inside PopActivityDialog ("poplogin") or on top of the
 * settings page ("fromsetting"). Stored accounts fill the drop-down of the account field; each
 * row can be picked or removed. Arguments: fromsetting, reLogin, showThirdLogin.
 */
@FragmentLayout(layout = R.layout.activity_login)
public class Login extends BaseFragment {

    /** Login types stored with an account, as LoginModel sends them. */
    private static final int TYPE_PASSPORT = 0;
    private static final int TYPE_THIRD_SINA = 1;
    private static final int TYPE_THIRD_QQ = 2;
    /** Request code of the third-party login page (ChannelNavigator.openThirdBind). */
    private static final int THIRD_BIND_REQUEST = 44;

    private LazyView<AutoCompleteTextView> mLoginAccount;
    private LazyView<EditText> mLoginPassword;
    private LazyView<ImageButton> mLoginDropDown;
    private LazyView<Button> mLoginButton;
    private LazyView<TextView> mLoginRegister;
    private LazyView<TextView> mLoginForgetPassword;
    private LazyView<Button> mLoginThirdParty;

    private LoginAccountAdapter mAccountAdapter;
    private ProgressDialog mLoggingIn;
    private boolean mFromSetting = false;
    private boolean mReLogin = false;
    private boolean mShowThirdLogin = false;

    @ViewBinder.EventBinding(target = LoginModel.class)
    private ModelCallback mLoginCallback = new ModelCallback() {
        @EventBus.Subscribe(0)
        public void onLoginSuccess() {
            dismissLoggingIn();
            close();
        }

        @EventBus.Subscribe(1)
        public void onLoginFailed(int result, int count) {
            dismissLoggingIn();
            // LoginModel turns a rejected password (1100006 with count 3 or 97) into 1000403.
            if (result == 1000403) {
                ToastUtil.showResource(R.string.wrong_user_name_or_wrong_password);
            } else {
                ToastUtil.showResource(R.string.login_failed);
            }
        }

        @EventBus.Subscribe(8)
        public void onLoginError(String message) {
            dismissLoggingIn();
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.show(message);
            } else {
                ToastUtil.showResource(R.string.wrong_user_name_or_wrong_password);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mFromSetting = args.getBoolean("fromsetting", false);
            mReLogin = args.getBoolean("reLogin", false);
            mShowThirdLogin = args.getBoolean("showThirdLogin", false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DialogFactory.DialogButtonListener closeListener;
        if (mFromSetting) {
            closeListener = new LoginFragmentRemoveCallback(this);
        } else {
            closeListener = new LoginFinishClickListener(this);
        }
        TitleBarHelper.bind(getActivity(), view, closeListener);

        mAccountAdapter = new LoginAccountAdapter(this, getActivity(), R.layout.login_drop_item);
        AutoCompleteTextView account = mLoginAccount.getView();
        account.setAdapter(mAccountAdapter);
        account.setThreshold(1);
        account.addTextChangedListener(new LoginInputWatcher(this));
        account.setOnKeyListener(new LoginKeyListener(this));
        account.setOnFocusChangeListener(new LoginFocusListener(this));

        EditText password = mLoginPassword.getView();
        password.setOnKeyListener(new LoginEnterKeyListener(this));
        password.setOnFocusChangeListener(new LoginFocusListener(this));

        mLoginDropDown.getView().setOnClickListener(new LoginDropDownListener(this));
        mLoginButton.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin(Login.this);
            }
        });
        mLoginRegister.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentNavigator.getInstance().getFragment().showFragment(new RegisterWeb(),
                        FragmentNavigator.REGISTER_TAG, FragmentNavigator.REGISTER_TAG);
            }
        });
        mLoginForgetPassword.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.startActivityForResult(new Intent(activity, ForgetPassword.class), 23);
                }
            }
        });
        mLoginThirdParty.getView().setVisibility(mShowThirdLogin ? View.VISIBLE : View.GONE);
        mLoginThirdParty.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showThirdPartyDialog();
            }
        });

        refreshAccountList(this);
        DataLoader.loadAll(getActivity(), Tables.UserAccount.class, new LoginAccountsLoadCallback(this));
    }

    @Override
    public void onDestroyView() {
        dismissLoggingIn();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The third-party page (request 44) answers here; LoginModel passes it on to the
        // third-party helper, which logs in with the bound account.
        if (requestCode == THIRD_BIND_REQUEST && resultCode == Activity.RESULT_OK) {
            showLoggingIn();
        }
        ViewBinder.newInstance(LoginModel.class).sinaAuthorizeCallBack(requestCode, resultCode, data);
    }

    public void sinaLoginClick() {
        startThirdLogin(TYPE_THIRD_SINA);
    }

    public void qqLoginClick() {
        startThirdLogin(TYPE_THIRD_QQ);
    }

    private void startThirdLogin(int type) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        ViewBinder.newInstance(LoginModel.class).thirdLogin(activity, type);
    }

    private void showThirdPartyDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.other_login)
                .setNegativeButton(R.string.sina_login, new LoginThirdPartyDialogListener(this))
                .setNeutralButton(R.string.qq_login, new LoginThirdPartyDialogListener(this))
                .setPositiveButton(R.string.cancel, new LoginThirdPartyDialogListener(this))
                .show();
    }

    private void showLoggingIn() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        dismissLoggingIn();
        mLoggingIn = AppUtils2.createProgressDialog(activity, R.string.logining, new LoginCancelListener(this));
        mLoggingIn.show();
    }

    private void dismissLoggingIn() {
        if (mLoggingIn != null) {
            if (mLoggingIn.isShowing()) {
                mLoggingIn.dismiss();
            }
            mLoggingIn = null;
        }
    }

    private void close() {
        if (mFromSetting) {
            new LoginFragmentRemoveCallback(this).onLeftClick(getView());
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK);
                ActivityLauncher.getInstance().finish(activity);
            }
        }
    }

    private void login() {
        String username = mLoginAccount.getView().getText().toString().trim();
        String password = mLoginPassword.getView().getText().toString();
        if (TextUtils.isEmpty(username)) {
            ToastUtil.showResource(R.string.null_user_name);
            mLoginAccount.getView().requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showResource(R.string.null_password);
            mLoginPassword.getView().requestFocus();
            return;
        }
        if (BizFacade.isUserLoggedIn()) {
            ViewBinder.newInstance(LoginModel.class).logOut();
        }
        showLoggingIn();
        ViewBinder.newInstance(LoginModel.class).userLogin(username, password);
    }

    private void showAccount(Tables.UserAccount account) {
        AutoCompleteTextView accountView = mLoginAccount.getView();
        // Setting the text runs LoginInputWatcher, which empties the password; fill it after.
        accountView.setText(account.username);
        accountView.setSelection(accountView.getText().length());
        if (account.type == TYPE_PASSPORT && account.password != null) {
            mLoginPassword.getView().setText(account.password);
        }
        accountView.dismissDropDown();
    }

    /** The account last used to log in: the session's after a lost session, else the stored one. */
    private Tables.UserAccount findLastAccount() {
        if (mReLogin) {
            Tables.UserAccount current = AppConfig2.userAccount.getValue();
            if (current != null && !TextUtils.isEmpty(current.username)) {
                return current;
            }
        }
        String lastName = PreferenceStore.getInstance(getActivity()).getString("lastPassportLoginUsername", "");
        for (int i = 0; i < mAccountAdapter.getCount(); i++) {
            Tables.UserAccount account = mAccountAdapter.getItem(i);
            if (account.username != null && account.username.equals(lastName)) {
                return account;
            }
        }
        return mAccountAdapter.getCount() > 0 ? mAccountAdapter.getItem(0) : null;
    }

    public static LazyView<EditText> getPasswordView(Login login) {
        return login.mLoginPassword;
    }

    public static LazyView<AutoCompleteTextView> getAccountView(Login login) {
        return login.mLoginAccount;
    }

    public static LoginAccountAdapter getAccountAdapter(Login login) {
        return login.mAccountAdapter;
    }

    /** Fills one drop-down row (R.layout.login_drop_item): the name picks it, the cross removes it. */
    public static void bindAccountView(Login login, View view, Tables.UserAccount account) {
        Button name = (Button) view.findViewById(R.id.login_name);
        ImageButton delete = (ImageButton) view.findViewById(R.id.delete);
        name.setText(account.username);
        name.setOnClickListener(new LoginAccountClickListener(login, account));
        delete.setOnClickListener(new LoginAccountRemoveListener(login, account));
    }

    public static void selectAccount(Login login, Tables.UserAccount account) {
        login.showAccount(account);
        login.mLoginPassword.getView().requestFocus();
    }

    public static void showRemoveAccountDialog(Login login, Tables.UserAccount account) {
        login.mLoginAccount.getView().dismissDropDown();
        new KiwiAlert.Builder(login.getActivity())
                .setTitle(R.string.delete_user)
                .setMessage(account.username)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.confirm)
                .setOnClickListener(new LoginAccountConfirmListener(login, account))
                .show();
    }

    public static void removeAccount(Login login, Tables.UserAccount account) {
        DataLoader.delete(login.getActivity(), new Tables.UserAccount[] { account });
        login.mAccountAdapter.remove(account);
        String shown = login.mLoginAccount.getView().getText().toString();
        if (shown.equals(account.username)) {
            login.mLoginAccount.getView().setText("");
        } else {
            // once filtered, remove only takes it from the full list: filter the shown rows again
            login.mAccountAdapter.getFilter().filter(shown);
        }
        refreshAccountList(login);
    }

    public static void showLastAccount(Login login) {
        if (!TextUtils.isEmpty(login.mLoginAccount.getView().getText())) {
            return;
        }
        Tables.UserAccount account = login.findLastAccount();
        if (account != null) {
            login.showAccount(account);
        }
    }

    /** The drop-down button shows only while there are stored accounts to pick. */
    public static void refreshAccountList(Login login) {
        login.mAccountAdapter.notifyDataSetChanged();
        login.mLoginDropDown.getView().setVisibility(login.mAccountAdapter.getCount() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    public static void doLogin(Login login) {
        Logger4.info(login, "login clicked");
        login.login();
    }
}
