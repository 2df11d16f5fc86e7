/*
 * Handler that turns message codes 1 and 2 into calls on the held FragmentActivity; code 1 acts
 * only while the activity's mStopped flag is set, and any other code falls through to default
 * Handler handling.
 */
package app.core;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

public class ActivityHandler extends Handler
{
	final FragmentActivity activity;

	public ActivityHandler(FragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				if (activity.mStopped)
				{
					activity.a(false);
				}
				break;
			case 2:
				activity.a();
				activity.mFragments.i();
				break;
			default:
				super.handleMessage(msg);
		}
	}
}
