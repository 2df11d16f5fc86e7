/*
 * Extends MenuItem with action-view and show-as-action methods. setActionProvider and
 * setOnActionExpandListener return ActionMenuItem, so calls on an item can be chained, and
 * getCompatActionProvider is added for reading the provider.
 */
package app.core;

import android.view.ActionProvider;
import android.view.MenuItem;
import android.view.View;

public interface ActionMenuItem extends MenuItem {

	/**
	 * Bit flags for setShowAsAction. Pick one of NEVER, IF_ROOM or ALWAYS and OR in WITH_TEXT or
	 * COLLAPSE_ACTION_VIEW as needed, so IF_ROOM|WITH_TEXT is 1|4 = 5. The values equal the
	 * inherited MenuItem constants.
	 */
	public static final int SHOW_AS_ACTION_NEVER = 0;
	public static final int SHOW_AS_ACTION_IF_ROOM = 1;
	public static final int SHOW_AS_ACTION_ALWAYS = 2;
	public static final int SHOW_AS_ACTION_WITH_TEXT = 4;
	public static final int SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW = 8;

	@Override
	MenuItem setActionView(View view);

	@Override
	MenuItem setActionView(int resId);

	@Override
	View getActionView();

	ActionMenuItem setActionProvider(ActionProvider actionProvider);

	ActionProvider getCompatActionProvider();

	@Override
	boolean expandActionView();

	@Override
	boolean collapseActionView();

	@Override
	boolean isActionViewExpanded();

	ActionMenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener listener);

	@Override
	void setShowAsAction(int actionOrFlags);

	@Override
	MenuItem setShowAsActionFlags(int actionOrFlags);
}
