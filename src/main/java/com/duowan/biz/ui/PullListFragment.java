/*
 * List version of the pull fragment with one fixed column. It adds and removes header views on the
 * inner ListView, which exists only after the view has been created.
 */
package com.duowan.biz.ui;

import android.view.View;
import android.widget.ListView;

public abstract class PullListFragment<T> extends PullAbsListFragment<T, ListView> {

    public void addHeaderView(View headerView) {
        ListView listView = this.mPullView.getView().getRefreshableView();
        listView.addHeaderView(headerView);
    }
    
    public void removeHeaderView(View headerView) {
        ListView listView = this.mPullView.getView().getRefreshableView();
        listView.removeHeaderView(headerView);
    }

    @Override
    protected int getNumColumns() {
        return 1;
    }

}
