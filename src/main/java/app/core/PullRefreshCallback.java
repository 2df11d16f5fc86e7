/*
 * Maps pull-to-refresh gestures to fragment refreshes: pulling down reloads with ReplaceAll, and
 * pulling up reloads with LoadMore.
 */
package app.core;

import com.duowan.biz.ui.PullFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullRefreshCallback implements PullToRefreshBase.OnRefreshListener2
{
	final PullFragment fragment;

	public PullRefreshCallback(PullFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase)
	{
		fragment.refresh(PullFragment.RefreshType.ReplaceAll);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase)
	{
		fragment.refresh(PullFragment.RefreshType.LoadMore);
	}
}
