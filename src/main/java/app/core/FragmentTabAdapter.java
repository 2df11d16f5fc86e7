package app.core;

import android.app.Fragment;
import android.app.FragmentManager;

/**
 * Fragment pager adapter for tabs: the subclass gives the number of pages, makes each page's
 * fragment and names each tab.
 */
public abstract class FragmentTabAdapter extends BaseFragmentPagerAdapter {

    public FragmentTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public abstract CharSequence getTabTitle(int position);

    public abstract Fragment createFragment(int position);

    public abstract int getFragmentCount();

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @Override
    public int getCount() {
        return getFragmentCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTabTitle(position);
    }
}
