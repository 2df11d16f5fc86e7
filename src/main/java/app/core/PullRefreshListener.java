/*
 * Pull-to-refresh handler for a sub-page list: pulling down restarts at page 1 and reloads, while
 * pulling up advances the fragment's page counter and loads the next page.
 */
package app.core;

import android.widget.ListView;

import com.duowan.alliance.entertainment.YYChannelSubPageLiveFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	final YYChannelSubPageLiveFragment frag;

	public PullRefreshListener(YYChannelSubPageLiveFragment frag) {
		super();
		this.frag = frag;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> v) {
		YYChannelSubPageLiveFragment.setCurrentPage(frag, 1);
		YYChannelSubPageLiveFragment.refreshLiveList(frag);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> v) {
		// The page is advanced before refreshLiveList runs, so the request asks for the following
		// page.
		YYChannelSubPageLiveFragment.getAndIncrementPage(frag);
		YYChannelSubPageLiveFragment.refreshLiveList(frag);
	}
}
