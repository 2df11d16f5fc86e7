/*
 * Click listener bound to one tab position; a click makes that index the tab bar's current tab
 * through TabBar.applyCurrent.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.homepage.bar.TabBar;

public class TabBarClickListener implements View.OnClickListener {

    final TabBar tabBar;
    final int index;

    public TabBarClickListener(TabBar tabBar, int index) {
        this.tabBar = tabBar;
        this.index = index;
    }

    @Override
    public void onClick(View v) {

        TabBar.applyCurrent(tabBar, index);
    }
}
