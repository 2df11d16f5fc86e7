/*
 * Implements ViewFinder by looking each id up in the held FragmentActivity on every call, with no
 * caching.
 */
package app.core;

import android.support.v4.app.FragmentActivity;
import android.view.View;

public class ActivityViewFinder implements ViewFinder
{
	final FragmentActivity activity;

	public ActivityViewFinder(FragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public View findView(int sourceId)
	{
		return activity.findViewById(sourceId);
	}

}
