/*
 * Retry button handler for a sub-page fragment: it opens the system network settings from the
 * fragment's activity rather than reloading directly.
 */
package app.core;

import android.view.View;

import com.duowan.alliance.entertainment.YYChannelSubPageLiveFragment;

public class NetworkRetryClickListener implements View.OnClickListener {
	final YYChannelSubPageLiveFragment frag;

	public NetworkRetryClickListener(YYChannelSubPageLiveFragment frag) {
		super();
		this.frag = frag;
	}

	@Override
	public void onClick(View v) {
		NetworkHelper.openNetworkSettings(frag.getActivity());
	}
}
