/*
 * Click handler on the host page that opens the host's live channel, passing the string "fans"
 * with the request.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.fans.FansHost;

public class FansShareClickListener implements View.OnClickListener {
    final FansHost.FansHostFragment fragment;

    public FansShareClickListener(FansHost.FansHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The live object is read from the fragment at click time.
        ChannelNavigator.openLive(fragment.getActivity(), FansHost.FansHostFragment.getLive(fragment), "fans");
    }
}
