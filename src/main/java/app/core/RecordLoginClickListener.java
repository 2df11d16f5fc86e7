/*
 * Click listener that starts the login flow from a MyRecord page when no user is logged in, or
 * shows a network tip when offline.
 */
package app.core;

import android.app.Activity;
import android.view.View;

import com.duowan.kiwipad.homepage.tab.MyRecord;

public class RecordLoginClickListener implements View.OnClickListener {
    final MyRecord record;

    public RecordLoginClickListener(MyRecord record) {
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        final Activity act = record.getActivity();
        // Logged-in users get no action from this click.
        if (!BizFacade.isUserLoggedIn()) {
            if (BizFacade.isNetworkAvailable()) {
                ChannelNavigator.openLoginFlow(act, false);
                BizFacade.onEvent("10111");
            } else {
                ActivityHelper2.showNetworkTip(act);
            }

        }
    }
}
