/*
 * Extends ViewBinder's field binding with two kinds of injection. LazyView fields are filled with
 * a view handle built from a resource id or a name derived from the field. Fragment fields
 * carrying FragmentLayout are filled by looking up the fragment id in a FragmentManager.
 * Subclasses supply the object that views are looked up from and the FragmentManager to use.
 */
package app.core;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.View;

import java.lang.reflect.Field;

public abstract class ViewInjector<T> extends ViewBinder<T>
{
	private static final char SEPARATOR = '_';

	public ViewInjector(T target)
	{
		super(target);
	}

	/**
	 * Chooses by the field's declared type: LazyView subtypes first, then Fragment subtypes, and
	 * every other type goes to ViewBinder's own binding.
	 */
	@Override
	protected void bindField(Class<?> type, Field field)
	{
		if (LazyView.class.isAssignableFrom(type))
		{
			injectViewField(getTarget(), field);
		}
		else if (Fragment.class.isAssignableFrom(type))
		{
			injectFragmentField(getFragmentManager(), field);
		}
		else
		{
			super.bindField(type, field);
		}
	}

	private void injectViewField(Object object, Field field)
	{
		LazyView<?> view;
		ViewId viewIdAnnotation = field.getAnnotation(ViewId.class);
		// A missing ViewId and a ViewId of 0 are treated alike: both use the name derived from the
		// field, so only a non-zero id overrides the naming convention.
		if (viewIdAnnotation == null)
		{
			view = new LazyView<View>(object, toResourceName(field.getName()));
		}
		else
		{
			int viewId = viewIdAnnotation.value();
			if (viewId == 0)
			{
				view = new LazyView<View>(object, toResourceName(field.getName()));
			}
			else
			{
				view = new LazyView<View>(object, viewId);
			}
		}
		field.setAccessible(true);
		try
		{
			// The field is set on target, the owning activity or fragment, while object is only
			// the source the lazy view reads from.
			field.set(target, view);
		}
		catch (Exception e)
		{
			Logger4.error(target, "initView failed. %s | %s", field, e);
		}
	}

	private void injectFragmentField(FragmentManager fragmentManager, Field field)
	{

		FragmentLayout layoutAnnotation = field.getAnnotation(FragmentLayout.class);
		// Fragment fields without FragmentLayout are left untouched; a missing fragment sets the
		// field to whatever findFragmentById returns, and any failure of the reflective set is
		// logged rather than thrown.
		if (layoutAnnotation != null)
		{
			Fragment fragment = fragmentManager.findFragmentById(layoutOf(layoutAnnotation.value(),
					layoutAnnotation.layout(), layoutAnnotation.layoutId(), layoutAnnotation.a()));
			field.setAccessible(true);
			try
			{
				field.set(target, fragment);
			}
			catch (Exception e)
			{
				Logger4.error(target, "initFragment failed. %s | %s", field, e);
			}
		}
	}

	// the layout annotations take the id under several element names; the first non-zero one is used
	protected static int layoutOf(int... ids)
	{
		// Example: (0, 5, 7) returns 5; all zeros returns 0.
		for (int id : ids)
		{
			if (id != 0)
			{
				return id;
			}
		}
		return 0;
	}

	// drops the leading field prefix character and turns camelCase into snake_case
	private String toResourceName(String name)
	{
		// The name needs at least two characters or charAt(1) throws; e.g. "mTitleText" becomes
		// "title_text".
		String firstChar = String.valueOf(Character.toLowerCase(name.charAt(1)));
		StringBuilder buffer = new StringBuilder(firstChar);
		for (int i = 2, l = name.length(); i < l; i++)
		{
			char c = name.charAt(i);
			if (Character.isUpperCase(c))
			{
				buffer.append(SEPARATOR).append(Character.toLowerCase(c));
			}
			else
			{
				buffer.append(c);
			}
		}
		return buffer.toString();
	}

	/**
	 * Source that lazy views resolve against: the activity for ActivityDelegate, and the inflated
	 * root view during binding for FragmentDelegate.
	 */
	protected abstract Object getTarget();

	protected abstract FragmentManager getFragmentManager();
}
