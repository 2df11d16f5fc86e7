/*
 * When the first tab is tapped, selects the left button, deselects the right one and moves the
 * tab's view pager to page 0.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.fans.ui.FansTab;

public class FansTabFirstClickListener implements View.OnClickListener {
    final FansTab tab;

    public FansTabFirstClickListener(FansTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View view) {
        FansTab.getLeft(tab).setSelected(true);
        FansTab.getRight(tab).setSelected(false);
        FansTab.getViewPager(tab).setCurrentItem(0);
    }
}
