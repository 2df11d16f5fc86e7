/*
 * Dialog button handler whose left button removes the popup fragment tagged "registerfragment"
 * through FragmentNavigator. The right button does nothing.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.simpleactivity.RegisterWeb;

public class RegisterWebCallback implements DialogFactory.DialogButtonListener {

    final RegisterWeb web;

    public RegisterWebCallback(RegisterWeb web)
    {
        this.web = web;
    }

    @Override
    public void onLeftClick(View paramView) {
        // A false result from removeFragment is only logged through Logger4, and the removal is
        // not retried.
        if (!FragmentNavigator.getInstance().getFragment().removeFragment("registerfragment")) {
            Logger4.error(this, "fail to remove register fragment");
        }
    }

    @Override
    public void onRightClick(View paramView) {
    }
}
