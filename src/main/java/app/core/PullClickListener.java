/*
 * Click listener that opens the network settings through ActivityHelper2, using the held
 * PullFragment's activity.
 */
package app.core;

import android.view.View;

import com.duowan.biz.ui.PullFragment;

public class PullClickListener implements View.OnClickListener
{
	final PullFragment fragment;

	public PullClickListener(PullFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		ActivityHelper2.openNetworkSettings(fragment.getActivity());
	}
}
