/*
 * Dialog-panel buttons for the version screen. The positive button removes the fragment tagged
 * "versionfragment", and the negative button does nothing.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.simpleactivity.Version;

public class VersionFragmentListener implements DialogPanel.DialogButtonListener {

    final Version version;

    public VersionFragmentListener(Version version) {
        this.version = version;
    }

    @Override
    public void onPositiveClick(View v) {
        FragmentNavigator fragmentNavigator = FragmentNavigator.getInstance();
        // removeFragment returning false means nothing was removed. That case is only logged.
        if (!fragmentNavigator.getFragment().removeFragment("versionfragment")) {
            Logger4.error(this, "fail to remove version fragment");
        }
    }

    @Override
    public void onNegativeClick(View v) {
    }

}
