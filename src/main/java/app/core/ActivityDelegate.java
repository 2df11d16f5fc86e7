/*
 * Drives an Activity's layout setup and lifecycle hooks on top of ViewInjector. initLayout applies
 * the ActivityLayout class annotation (fullscreen flag, content view, up button) and then binds
 * fields. onStart and onDestroy pair register with unregister. onResume and onPause report the
 * page to BizFacade and notify a LoginModel. Lazy view fields resolve against the activity itself,
 * and fragment fields resolve through its framework FragmentManager.
 */
package app.core;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import com.duowan.biz.login.LoginModel;

public class ActivityDelegate extends ViewInjector<Activity>
{
	public ActivityDelegate(Activity activity)
	{
		super(activity);
	}

	/**
	 * Consumes only the home/up item, finishing the activity and returning true; any other item id
	 * returns false so the caller can handle it.
	 */
	public boolean onHomeItemSelected(MenuItem item)
	{
		boolean result = false;

		switch (item.getItemId())
		{
			case android.R.id.home:
				target.finish();
				result = true;
				break;
		}

		return result;
	}

	/**
	 * The layout is set before fields are bound. Without ActivityLayout, the up button stays enabled.
	 */
	public void initLayout(Bundle savedInstanceState)
	{
		boolean hideUpButton = false;
		ActivityLayout contentView = target.getClass().getAnnotation(ActivityLayout.class);
		if (contentView != null)
		{
			if (contentView.fullscreen())
			{
				target.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			// layoutOf takes the first non-zero of value, layout and layoutId, so value wins when
			// several are set.
			target.setContentView(layoutOf(contentView.value(), contentView.layout(), contentView.layoutId()));
			hideUpButton = contentView.hideUpButton();
		}
		bindUntil(Activity.class.getName());

		ActionBar actionBar = target.getActionBar();
		// The up arrow is turned on only when an action bar exists and the annotation did not set
		// hideUpButton.
		if (actionBar != null && hideUpButton == false)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	public void onStart()
	{
		register();
	}

	public void onResume()
	{
		BizFacade.onPageResume(target);
		LoginModel loginModel = ViewBinder.newInstance(LoginModel.class);
		loginModel.noticeForeGround();
	}

	public void onPause()
	{
		BizFacade.onPagePause(target);
		LoginModel loginModel = ViewBinder.newInstance(LoginModel.class);
		loginModel.noticeForeGround();
	}

	public void onDestroy()
	{
		unregister();
	}

	@Override
	protected Object getTarget()
	{
		return target;
	}

	@Override
	protected FragmentManager getFragmentManager()
	{
		return target.getFragmentManager();
	}
}
