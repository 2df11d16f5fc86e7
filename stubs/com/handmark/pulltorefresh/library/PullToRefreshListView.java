// Stands in for PullToRefreshListView of Android-PullToRefresh (com.handmark.pulltorefresh),
// which no registry serves: a ListView with pull-to-refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {
    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new InternalListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    /** The library's internal ListView: an empty view set on it is shown in the pull-to-refresh container. */
    class InternalListView extends ListView {
        InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyView(View emptyView) {
            addEmptyView(emptyView);
            super.setEmptyView(emptyView);
        }
    }
}
