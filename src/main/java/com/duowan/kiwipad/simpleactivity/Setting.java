package com.duowan.kiwipad.simpleactivity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.duowan.biz.login.LoginModel;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.BaseFragment;

import java.io.File;

import app.core.AppConfig;
import app.core.AppUtils2;
import app.core.BizFacade;
import app.core.FragmentLayout;
import app.core.FragmentNavigator;
import app.core.LazyView;
import app.core.ChannelNavigator;
import app.core.EventBus;
import app.core.ModelCallback;
import app.core.PreferenceStore;
import app.core.SettingClearCacheListener;
import app.core.SettingLoginClickListener;
import app.core.SettingPolicyCallback;
import app.core.TitleBarHelper;
import app.core.ViewBinder;

/**
 * Settings panel shown in the pop-up dialog: notice and guess switches, rating, invitation,
 * feedback, cache clearing, version page, help, QR scan and login/logout. The dialog activity
 * forwards the layout's onClick handlers here.
 */
@FragmentLayout(R.layout.fragment_setting)
public class Setting extends BaseFragment {

    private static final String SHOW_NOTICE = "show_notice";
    private static final String SHOW_GUESS = "show_guess";

    private LazyView<View> mNotifications;
    private LazyView<View> mGuess;
    private LazyView<TextView> mCacheSize;
    private LazyView<Button> mSettingLogin;

    /** The login button follows the login state at once. */
    @ViewBinder.EventBinding(target = LoginModel.class)
    private ModelCallback mLoginCallback = new ModelCallback() {
        @EventBus.Subscribe(LoginModel.NotifyCode.LOGIN_SUCCESS)
        public void onLogin() {
            showLoginState();
        }

        @EventBus.Subscribe(LoginModel.NotifyCode.LOGOUT)
        public void onLogout() {
            showLoginState();
        }
    };

    public static LazyView<TextView> getCacheSizeView(Setting setting) {
        return setting.mCacheSize;
    }

    /**
     * Deletes what the app keeps in its cache directory, where the image cache lives too.
     */
    public static void clearCache(Setting setting) {
        deleteContents(BaseApp.gContext.getCacheDir());
        if (com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TitleBarHelper.bind(getActivity(), view, new SettingPolicyCallback(this));
        PreferenceStore prefs = PreferenceStore.getInstance(BaseApp.gContext);
        mNotifications.getView().setSelected(prefs.getBoolean(SHOW_NOTICE, true));
        mGuess.getView().setSelected(prefs.getBoolean(SHOW_GUESS, true));
        mSettingLogin.getView().setOnClickListener(new SettingLoginClickListener(this));
        view.findViewById(R.id.faq_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChannelNavigator.openFaq(getActivity(), AppConfig.FAQ_URL, null, getString(R.string.faq));
            }
        });
        view.findViewById(R.id.scan_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChannelNavigator.openCapture(getActivity());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        showCacheSize();
        showLoginState();
    }

    private void showLoginState() {
        mSettingLogin.getView().setText(BizFacade.isUserLoggedIn() ? R.string.setting_logout
                : R.string.setting_login);
    }

    private void showCacheSize() {
        long size = sizeOf(BaseApp.gContext.getCacheDir());
        TextView sizeView = mCacheSize.getView();
        if (size > 0) {
            sizeView.setText(Formatter.formatFileSize(BaseApp.gContext, size));
            sizeView.setVisibility(View.VISIBLE);
        } else {
            sizeView.setVisibility(View.GONE);
        }
    }

    public void onNotificationsClick(View v) {
        boolean show = !v.isSelected();
        v.setSelected(show);
        // KiwiServiceManager's preference listener passes the change on to the push service.
        PreferenceStore.getInstance(BaseApp.gContext).putBoolean(SHOW_NOTICE, show);
    }

    public void onGuessClick(View v) {
        boolean show = !v.isSelected();
        v.setSelected(show);
        PreferenceStore.getInstance(BaseApp.gContext).putBoolean(SHOW_GUESS, show);
    }

    public void onGradeClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + getActivity().getPackageName()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppUtils2.showToast(R.string.grade);
        }
    }

    public void onInviteClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.invite));
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.invite)));
        } catch (ActivityNotFoundException e) {
            AppUtils2.showToast(R.string.invite_fail);
        }
    }

    public void onFeedbackClick(View v) {
        ChannelNavigator.openFeedback(getActivity());
    }

    public void onClearCacheClick(View v) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.clearcache_dialog_title)
                .setPositiveButton(R.string.clearcache_dialog_confirm, new SettingClearCacheListener(this))
                .setNegativeButton(R.string.clearcache_dialog_cancel, new SettingClearCacheListener(this))
                .show();
    }

    public void onFindVersionClick(View v) {
        FragmentNavigator.getInstance().getFragment().add(new Version(),
                FragmentNavigator.VERSION_TAG, FragmentNavigator.VERSION_TAG);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
