/*
 * Opens the license agreement by adding a new License fragment through the FragmentNavigator
 * singleton.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.simpleactivity.License;
import com.duowan.kiwipad.simpleactivity.Version;

public class VersionAgreementClickListener implements View.OnClickListener {

    final Version version;

    public VersionAgreementClickListener(Version version) {
        this.version = version;
    }

    @Override
    public void onClick(View v) {
        FragmentNavigator fragmentNavigator = FragmentNavigator.getInstance();
        // The same "agreementfragment" string is passed as both tag arguments, and a fresh License
        // instance is created on each click.
        fragmentNavigator.getFragment().add(new License(), "agreementfragment", "agreementfragment");
    }

}
