// Stands in for PullToRefreshGridView of Android-PullToRefresh (com.handmark.pulltorefresh),
// which no registry serves: a GridView with pull-to-refresh (named in the app's layouts).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {
    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView = new InternalGridView(context, attrs);
        gridView.setId(android.R.id.list);
        return gridView;
    }

    /** The library's internal GridView: an empty view set on it is shown in the pull-to-refresh container. */
    class InternalGridView extends GridView {
        InternalGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyView(View emptyView) {
            addEmptyView(emptyView);
            super.setEmptyView(emptyView);
        }
    }
}
