/*
 * Click listener for the sort-list screen that navigates back by calling goBack on the shared
 * ItemRouter.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.homepage.tab.SortListFragment;

public class SortListClickListener implements View.OnClickListener {

    final SortListFragment fragment;

    public SortListClickListener(SortListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        ItemRouter.getInstance().goBack();
    }
}
