package com.duowan.kiwipad.simpleactivity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.BaseFragment;
import com.duowan.sdk.upgrade.UpgradeModule;

import app.core.AppUtils2;
import app.core.FragmentLayout;
import app.core.LazyView;
import app.core.ServiceLocator;
import app.core.VersionAgreementClickListener;
import app.core.VersionFragmentListener;
import app.core.VersionUpdateClickListener;

/**
 * Version page in the settings panel: the installed version, whether a newer one is offered, the
 * update button and the licence link.
 */
@FragmentLayout(R.layout.fragment_version)
public class Version extends BaseFragment {

    private LazyView<View> mVersionBack;
    private LazyView<TextView> mCurrentVersion;
    private LazyView<TextView> mHasNewVersion;
    private LazyView<View> mVersionUpdate;
    private LazyView<View> mVersionAgreement;

    /**
     * Downloads and installs the offered version; with none offered yet, runs the upgrade check.
     */
    public static void startUpdate(Version version) {
        UpgradeModule upgrade = ServiceLocator.getInstance().getModule(UpgradeModule.class);
        if (upgrade.needUpgrade()) {
            AppUtils2.showToast(R.string.upgrade_downloading);
            upgrade.downLoadAndInstall();
        } else {
            AppUtils2.showToast(R.string.version_is_latest);
            upgrade.upgrade();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final VersionFragmentListener backListener = new VersionFragmentListener(this);
        mVersionBack.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backListener.onPositiveClick(v);
            }
        });
        mVersionUpdate.getView().setOnClickListener(new VersionUpdateClickListener(this));
        mVersionAgreement.getView().setOnClickListener(new VersionAgreementClickListener(this));

        String versionName = "";
        try {
            versionName = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mCurrentVersion.getView().setText(getString(R.string.format_version, versionName));

        UpgradeModule upgrade = ServiceLocator.getInstance().getModule(UpgradeModule.class);
        mHasNewVersion.getView().setVisibility(upgrade != null && upgrade.needUpgrade() ? View.VISIBLE
                : View.GONE);
    }
}
