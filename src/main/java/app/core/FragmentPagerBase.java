package app.core;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.PagerAdapter;

/**
 * Pager adapter that keeps each page as a fragment.
 */
public abstract class FragmentPagerBase extends PagerAdapter {
    private static final String TAG = "FragmentPagerAdapter";
    private static final boolean DEBUG = false;

    private final FragmentManagerCompat fragmentManager;
    /**
     * One transaction collects every change until finishUpdate commits it.
     */
    private FragmentTransactionCompat transaction = null;
    private Fragment primaryFragment = null;

    public FragmentPagerBase(FragmentManagerCompat fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract Fragment getItem(int position);

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        final long itemId = getItemId(position);

        // Do we already have this fragment?
        String name = makeFragmentName(container.getId(), itemId);
        // An existing tagged fragment is reused and attached again. A new one comes from
        // getItem and is added under the same tag.
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            transaction.attachFragment(fragment);
        } else {
            fragment = getItem(position);
            transaction.addWithTag(container.getId(), fragment, makeFragmentName(container.getId(), itemId));
        }
        // Non-primary fragments get the same false calls that setPrimaryItem gives a demoted page.
        if (fragment != primaryFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.detachFragment((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Acts only on a change: the old primary gets false and the new one true.
        if (fragment != primaryFragment) {
            if (primaryFragment != null) {
                primaryFragment.setMenuVisibility(false);
                primaryFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            primaryFragment = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Commits even after state is saved, then runs the pending work at once rather than
            // later.
            transaction.commitAllowingStateLoss();
            transaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // No state is kept; the tags let the manager find the fragments again.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Return a unique identifier for the item at the given position.
     * <p/>
     * <p>The default implementation returns the given position.
     * Subclasses should override this method if the positions of items can change.</p>
     *
     * @param position Position within this adapter
     * @return Unique identifier for the item at position
     */
    public long getItemId(int position) {
        // The id is part of the tag. If positions can shift, override this so each item keeps its
        // own tag.
        return position;
    }

    private static String makeFragmentName(int viewId, long id) {
        // Example: container 5, item 2 gives "android:switcher:5:2".
        return "android:switcher:" + viewId + ":" + id;
    }
}
