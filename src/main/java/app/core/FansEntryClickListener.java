/*
 * Click handler that opens the fans list from the host fragment's activity.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.fans.FansHost;

public class FansEntryClickListener implements View.OnClickListener {
    final FansHost.FansHostFragment fragment;

    public FansEntryClickListener(FansHost.FansHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // getActivity() is read at click time and returns null once the fragment is detached.
        ChannelNavigator.openFansList(fragment.getActivity());
    }
}
