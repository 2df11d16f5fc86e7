/*
 * List adapter that delegates both the view type of each position and the binding of each view to
 * the owning PullAbsListFragment, passing the view ids on to MultiTypeListAdapter.
 */
package app.core;

import android.content.Context;
import android.view.View;

import com.duowan.biz.ui.PullAbsListFragment;

public class PullListAdapter extends MultiTypeListAdapter
{
	final PullAbsListFragment fragment;

	public PullListAdapter(PullAbsListFragment fragment, Context context, int... viewIds)
	{
		super(context, viewIds);
		this.fragment = fragment;
	}

	@Override
	public int getItemViewType(int pos)
	{
		return fragment.getColumnCount(pos);
	}

	@Override
	protected void bindView(View view, Object data)
	{
		fragment.bindView(view, data);
	}
}
