/*
 * Shows the license text in a fragment whose title bar actions go to LicenseActionCallback.
 */
package com.duowan.kiwipad.simpleactivity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.BaseFragment;

import app.core.LazyView;
import app.core.LicenseActionCallback;
import app.core.FragmentLayout;
import app.core.TitleBarHelper;

/**
 * 版权声明页
 */
@FragmentLayout(R.layout.activity_license)
public class License extends BaseFragment {

    private LazyView<TextView> mLicense;
    private LazyView<TextView> mLicenseTitle;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TitleBarHelper.bind(getActivity(), view, new LicenseActionCallback(this));
        // ScrollingMovementMethod lets the license TextView scroll its own text instead of relying
        // on an outer scroll container.
        mLicense.getView().setMovementMethod(ScrollingMovementMethod.getInstance());
    }

}
