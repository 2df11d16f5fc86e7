package app.core;

import com.duowan.biz.ui.PullFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullRefreshCallback implements PullToRefreshBase.d
{
	final PullFragment fragment;

	public PullRefreshCallback(PullFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void a(PullToRefreshBase pullToRefreshBase)
	{
		// The first callback reloads everything; the second, below, loads more.
		fragment.refresh(PullFragment.RefreshType.ReplaceAll);
	}

	@Override
	public void b(PullToRefreshBase pullToRefreshBase)
	{
		fragment.refresh(PullFragment.RefreshType.LoadMore);
	}
}
