/*
 * Connectivity receiver tied to one sub-page fragment. Once a broadcast reports connectivity, it
 * unregisters itself through the fragment, resets paging to page 1 and reloads the live list.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.duowan.alliance.entertainment.YYChannelSubPageLiveFragment;

public class NetworkReceiver extends BroadcastReceiver {
	final YYChannelSubPageLiveFragment frag;

	public NetworkReceiver(YYChannelSubPageLiveFragment frag) {
		super();
		this.frag = frag;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The standard noConnectivity extra is true only when connectivity is lost, so its absence
		// counts as connected.
		Boolean isConnected = Boolean.valueOf(!intent.getBooleanExtra(
				"noConnectivity", false));
		if (isConnected) {
			YYChannelSubPageLiveFragment.unregisterNetworkReceiver(frag);
			YYChannelSubPageLiveFragment.setCurrentPage(frag,1);
			YYChannelSubPageLiveFragment.refreshLiveList(frag);
		}
	}
}
