package com.duowan.kiwipad.simpleactivity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.BaseFragment;
import com.duowan.sdk.upgrade.UpgradeModule;

import app.core.AppUtils2;
import app.core.EventBus;
import app.core.FragmentLayout;
import app.core.LazyView;
import app.core.ModelCallback;
import app.core.ServiceLocator;
import app.core.VersionAgreementClickListener;
import app.core.VersionFragmentListener;
import app.core.VersionUpdateClickListener;
import app.core.ViewBinder;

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

    private boolean mUpdateAsked = false;

    /** Tells that the version is the latest when the check asked for here finds no newer one. */
    @ViewBinder.EventBinding(target = UpgradeModule.class)
    private ModelCallback mUpgradeCallback = new ModelCallback() {
        @EventBus.Subscribe(UpgradeModule.LATEST)
        public void onLatest() {
            if (mUpdateAsked) {
                mUpdateAsked = false;
                AppUtils2.showToast(R.string.version_is_latest);
            }
        }
    };

    /**
     * Downloads and installs the offered version; tells that the version is the latest when the
     * check found no newer one; else runs the check (a newer version arrives as UpgradeArrived).
     */
    public static void startUpdate(Version version) {
        UpgradeModule upgrade = ServiceLocator.getInstance().getModule(UpgradeModule.class);
        if (upgrade.needUpgrade()) {
            AppUtils2.showToast(R.string.upgrade_downloading);
            upgrade.downLoadAndInstall();
        } else if (upgrade.isLatest()) {
            AppUtils2.showToast(R.string.version_is_latest);
        } else {
            version.mUpdateAsked = true;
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
