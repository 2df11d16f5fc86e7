/*
 * Mirror of the first tab listener: marks the right button selected and the left unselected, and
 * shows page 1 of the view pager.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.fans.ui.FansTab;

public class FansTabSecondClickListener implements View.OnClickListener {
    final FansTab tab;

    public FansTabSecondClickListener(FansTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View view) {
        FansTab.getLeft(tab).setSelected(false);
        FansTab.getRight(tab).setSelected(true);
        FansTab.getViewPager(tab).setCurrentItem(1);
    }
}
