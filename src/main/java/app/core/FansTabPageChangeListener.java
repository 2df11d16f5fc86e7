/*
 * Keeps the two tab buttons in step with the view pager and passes each selected position on to
 * the tab's own page listener, if one is set.
 */
package app.core;

import android.support.v4.view.ViewPager;

import com.duowan.kiwipad.fans.ui.FansTab;

public class FansTabPageChangeListener implements ViewPager.OnPageChangeListener {
    final FansTab tab;

    public FansTabPageChangeListener(FansTab tab) {
        this.tab = tab;
    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 change the selection; any other position leaves both buttons as
        // they were but is still passed on.
        if (position == 0) {
            FansTab.getLeft(tab).setSelected(true);
            FansTab.getRight(tab).setSelected(false);
        } else if (1 == position) {
            FansTab.getLeft(tab).setSelected(false);
            FansTab.getRight(tab).setSelected(true);
        }

        if (FansTab.getOnPageSelectedListener(tab) != null) {
            FansTab.getOnPageSelectedListener(tab).onPageSelected(position);
        }
    }

    /**
     * Scroll callbacks are left empty; only page selection drives the buttons.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
