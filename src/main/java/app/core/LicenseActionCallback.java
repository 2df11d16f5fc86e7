/*
 * Dialog button handler whose left button closes the popup fragment tagged "agreementfragment".
 * The right button does nothing.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.simpleactivity.License;

public class LicenseActionCallback implements DialogFactory.DialogButtonListener {

    final License license;

    public LicenseActionCallback(License license)
    {
        this.license = license;
    }

    @Override
    public void onLeftClick(View paramView) {
        // A false result from removeFragment is only logged, and the removal is not retried.
        if (!FragmentNavigator.getInstance().getFragment().removeFragment("agreementfragment")) {
            Logger4.error(this, "fail to remove agreement fragment");
        }
    }

    @Override
    public void onRightClick(View paramView) {
    }
}
