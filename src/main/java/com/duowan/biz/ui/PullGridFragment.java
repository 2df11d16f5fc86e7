/*
 * Grid version of the pull list. Its column count comes from getNumColumns. Turning on increasable
 * enables pulling from both ends, and each append smooth-scrolls the grid by the height of the
 * loading footer.
 */
package com.duowan.biz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.List;

/**
 * 一个简单的实现
 *
 * @param <T>
 *            Item类型
 */
public abstract class PullGridFragment<T> extends PullAbsListFragment<T, GridView> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Columns are set after the base class has attached the adapter.
        this.mPullView.getView().getRefreshableView().setNumColumns(getNumColumns());
    }

    @Override
    public void setIncreasable(boolean increasable) {
        // Compares with the old flag before super stores the new one, so the mode only changes on
        // a real switch: BOTH when increasable, PULL_FROM_START when not.
        if (getIncreasable() != increasable) {
            setMode(increasable ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        }
        super.setIncreasable(increasable);
    }

    @Override
    protected void appendItems(List<? extends T> items) {
        super.appendItems(items);
        PullToRefreshBase<GridView> refreshableView = mPullView.getView();
        int count = refreshableView.getChildCount();
        // Treats a container with exactly three children as holding a loading layout at index 2,
        // and scrolls the grid by its content size over 1000 ms.
        if (count == 3) {
            LoadingLayout layout = (LoadingLayout) refreshableView.getChildAt(2);
            if (layout != null) {
                int contentSize = layout.getContentSize();
                refreshableView.getRefreshableView().smoothScrollBy(contentSize, 1000);
            }
        }
    }

}
