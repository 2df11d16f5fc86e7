/*
 * When the list's last item becomes visible and the fragment reports it can grow, switches the
 * pull view to PULL_FROM_END and starts refreshing.
 */
package app.core;

import com.duowan.biz.ui.PullAbsListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullListLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener
{
	final PullAbsListFragment fragment;

	public PullListLoadMoreListener(PullAbsListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onLastItemVisible()
	{
		if (PullAbsListFragment.isIncreasable(fragment))
		{
			// The mode is set before setRefreshing so that the refresh runs from the end of the
			// list rather than the start.
			fragment.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_END);
			((PullToRefreshAdapterViewBase) fragment.mPullView.getView()).setRefreshing();
		}
	}
}
