/*
 * Pages fragments in a ViewPager while keeping only some of them alive. fragments holds live
 * fragments by position, and savedStates holds the state captured when a page is destroyed, so
 * recreating that page restores it. Adds and removes gather in one transaction that is opened
 * lazily and committed in finishUpdate. saveState and restoreState carry both lists through a
 * Bundle.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.PagerAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class SavedFragmentPagerAdapter extends PagerAdapter {
	private static final String logTag = "FragmentStatePagerAdapter";
	private static final boolean debug = false;

	private FragmentTransactionCompat transactionHelper = null;
	private final FragmentManagerCompat fragmentManager;
	/**
	 * Both lists are padded with nulls so a position can index them directly; a null slot means no
	 * state or no live fragment.
	 */
	private ArrayList<Fragment.SavedState> savedStates = new ArrayList<Fragment.SavedState>();
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * The fragment whose menu and user-visible hint are on; setPrimaryItem moves them from one
	 * fragment to the next.
	 */
	private Fragment currentPrimary = null;

	public SavedFragmentPagerAdapter(FragmentManagerCompat fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public abstract Fragment getItem(int position);

	@Override
	public void startUpdate(ViewGroup container) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// If we already have this item instantiated, there is nothing
		// to do.
		if (fragments.size() > position) {
			Fragment f = fragments.get(position);
			if (f != null) {
				return f;
			}
		}

		if (transactionHelper == null) {
			transactionHelper = fragmentManager.beginTransaction();
		}

		// getItem is called only when the slot is empty, and any state saved at destruction is
		// applied before the fragment is added.
		Fragment fragment = getItem(position);
		if (savedStates.size() > position) {
			Fragment.SavedState fss = savedStates.get(position);
			if (fss != null) {
				fragment.setInitialSavedState(fss);
			}
		}
		while (fragments.size() <= position) {
			fragments.add(null);
		}
		// New pages start hidden; setPrimaryItem turns on the visible one.
		fragment.setMenuVisibility(false);
		fragment.setUserVisibleHint(false);
		fragments.set(position, fragment);
		transactionHelper.add(container.getId(), fragment);

		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (transactionHelper == null) {
			transactionHelper = fragmentManager.beginTransaction();
		}
		while (savedStates.size() <= position) {
			savedStates.add(null);
		}
		// State is saved before removal and kept after the slot is cleared, so instantiating this
		// position again restores it.
		savedStates.set(position,
				fragmentManager.saveFragmentInstanceState(fragment));
		fragments.set(position, null);
		transactionHelper.removeFragment(fragment);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (fragment != currentPrimary) {
			if (currentPrimary != null) {
				currentPrimary.setMenuVisibility(false);
				currentPrimary.setUserVisibleHint(false);
			}
			if (fragment != null) {
				fragment.setMenuVisibility(true);
				fragment.setUserVisibleHint(true);
			}
			currentPrimary = fragment;
		}
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (transactionHelper != null) {
			// commitAllowingStateLoss lets the commit proceed even after the host has saved its
			// state, and executePendingTransactions applies the adds and removes at once, so
			// fragment views exist when isViewFromObject compares them.
			transactionHelper.commitAllowingStateLoss();
			transactionHelper = null;
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

	@Override
	public Parcelable saveState() {
		Bundle state = null;
		if (savedStates.size() > 0) {
			state = new Bundle();
			Fragment.SavedState[] fss = new Fragment.SavedState[savedStates.size()];
			savedStates.toArray(fss);
			state.putParcelableArray("states", fss);
		}
		// Live fragments are stored under the key "f" + position.
		for (int i = 0; i < fragments.size(); i++) {
			Fragment f = fragments.get(i);
			if (f != null) {
				if (state == null) {
					state = new Bundle();
				}
				String key = "f" + i;
				fragmentManager.putFragment(state, key, f);
			}
		}
		return state;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		if (state != null) {
			Bundle bundle = (Bundle) state;
			bundle.setClassLoader(loader);
			Parcelable[] fss = bundle.getParcelableArray("states");
			savedStates.clear();
			fragments.clear();
			if (fss != null) {
				for (int i = 0; i < fss.length; i++) {
					savedStates.add((Fragment.SavedState) fss[i]);
				}
			}
			Iterator<String> keys = bundle.keySet().iterator();
			while (keys.hasNext()) {
				String key = keys.next();
				// Any key starting with "f" is parsed as a position, so "f3" fills slot 3 after
				// slots 0 to 2 are padded with null; "states" does not start with "f".
				if (key.startsWith("f")) {
					int index = Integer.parseInt(key.substring(1));
					Fragment f = fragmentManager.getFragment(bundle, key);
					if (f != null) {
						while (fragments.size() <= index) {
							fragments.add(null);
						}
						// Restored fragments start with menus off, like newly created ones.
						f.setMenuVisibility(false);
						fragments.set(index, f);
					} else {
						Log.w(logTag, "Bad fragment at key " + key);
					}
				}
			}
		}
	}

}
