/*
 * Inflates a framework Fragment's root view from its FragmentLayout class annotation, binds the
 * fragment's fields and registers it. onDestroy unregisters. Lazy view fields get the inflated
 * root as their lookup target, and fragment fields are resolved through the fragment's
 * FragmentManager.
 */
package app.core;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentDelegate extends ViewInjector<Fragment>
{
	private View view;

	public FragmentDelegate(Fragment fragment)
	{
		super(fragment);
	}

	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = null;
		FragmentLayout fragmentLayout = target.getClass().getAnnotation(FragmentLayout.class);
		if (fragmentLayout != null)
		{
			rootView = inflater.inflate(layoutOf(fragmentLayout.value(), fragmentLayout.layout(),
					fragmentLayout.layoutId(), fragmentLayout.a()), container, false);
			// view holds the root only while bindUntil runs, so getTarget hands it to lazy view
			// fields; it is cleared right after. Without the annotation, rootView stays null and
			// binding sees a null target.
			view = rootView;
		}
		bindUntil(Fragment.class.getName());
		view = null;
		register();
		return rootView;
	}

	public void onDestroy()
	{
		unregister();
	}

	@Override
	protected Object getTarget()
	{
		return view;
	}

	@Override
	protected FragmentManager getFragmentManager()
	{
		return target.getFragmentManager();
	}
}
