/*
 * Base for pull-to-refresh list and grid fragments backed by a MultiTypeListAdapter. onCreate
 * builds the adapter from the subclass's layout ids. onViewCreated attaches it, the item-click
 * handler, a last-item-visible load-more listener and a text empty view. New data goes through
 * updateItems, which first calls onRefreshStarted to stamp the time and stop indicators. LoadMore
 * then appends, while ReplaceAll clears the adapter and refills it. Both skip items that equal one
 * already in the adapter.
 */
package com.duowan.biz.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.duowan.kiwipad.R;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Comparator;
import java.util.List;

import app.core.CollectionUtil;
import app.core.KeyboardUtil;
import app.core.MultiTypeListAdapter;
import app.core.PullListAdapter;
import app.core.PullListLoadMoreListener;

/**
 * @param <T> Item类型
 * @param <V> 列表控件, 继承自 {@link AbsListView}
 */
public abstract class PullAbsListFragment<T, V extends AbsListView> extends PullFragment<PullToRefreshAdapterViewBase<V>> implements AdapterView.OnItemClickListener {
    private TextView mEmpty;
    private boolean mIncreasable = false;
    /**
     * Null until onCreate, so item methods must not be called before then.
     */
    public MultiTypeListAdapter<T> mAdapter;

    public static boolean isIncreasable(PullAbsListFragment fragment) {
        return fragment.mIncreasable;
    }

    protected abstract void onItemClicked(T holder);

    protected abstract int[] getLayoutIds();

    /**
     * @return columnSize
     */
    protected abstract int getNumColumns();

    public abstract void bindView(View view, T item);

    /**
     * Kept in a field so a text set before the view exists is applied later by initListView.
     */
    private int mEmptyResId = R.string.empty_list;
    private View.OnClickListener mEmptyOnClick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate so it already exists when onViewCreated attaches it to the list.
        mAdapter = new PullListAdapter(this, getActivity(), getLayoutIds());
    }

    /**
     * Returns 0 for every type here; subclasses override it when a type needs a column count.
     */
    public int getColumnCount(int multiType) {
        return 0;
    }

    public int getItemCount() {
        return this.mAdapter.getCount();
    }

    public T getItem(int position) {
        return this.mAdapter.getItem(position);
    }

    public int getPosition(T dto) {
        return this.mAdapter.getPosition(dto);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListView();
    }

    protected void setEmptyView(View view) {
        this.mPullView.getView().getRefreshableView().setEmptyView(view);
    }

    protected View getEmptyView() {
        return this.mPullView.getView().getRefreshableView().getEmptyView();
    }

    protected void addItem(T holder) {
        this.mAdapter.add(holder);
    }

    protected void insertItem(T dto, int position) {
        // Notifies right away; addItem leaves notifying to the adapter's own setting.
        this.mAdapter.insert(dto, position);
        notifyDataSetChanged();
    }

    protected void appendItems(List<? extends T> items) {
        if (!CollectionUtil.isEmpty(items)) {
            // Turns off per-add notifications so the batch causes one notifyDataSetChanged.
            this.mAdapter.setNotifyOnChange(false);
            addMissingItems(items);
            notifyDataSetChanged();
        }
        // Runs even when items is empty, setting the pull mode back to PULL_FROM_START after each
        // load-more.
        setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    public void setEmptyResId(int emptyResId) {
        mEmptyResId = emptyResId;
        if (null == mEmpty) {
            return;
        }
        mEmpty.setText(mEmptyResId);
    }

    public int getEmptyResId() {
        return mEmptyResId;
    }

    /**
     * Passing -1 removes the icon; any other id is drawn above the text. Does nothing before the
     * view exists.
     */
    public void setEmptyIcon(int resId) {
        if (null == mEmpty) {
            return;
        }
        Drawable drawable = null;
        if (-1 != resId) {
            drawable = getResources().getDrawable(resId);
        }
        mEmpty.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    /**
     * The value goes straight to TextView.setTextColor, which reads it as a color value.
     */
    public void setEmptyTextColor(int resId) {
        if (null != mEmpty) {
            mEmpty.setTextColor(resId);
        }
    }

    public boolean getIncreasable() {
        return this.mIncreasable;
    }

    /**
     * Writes only on change; PullGridFragment overrides this to switch the pull mode as well.
     */
    public void setIncreasable(boolean increasable) {
        if (this.mIncreasable != increasable) {
            this.mIncreasable = increasable;
        }
    }

    public void removeItem(T item) {
        this.mAdapter.remove(item);
    }

    public void setItems(List<? extends T> items) {
        updateItems(items, RefreshType.ReplaceAll);
    }

    public void updateItems(List<? extends T> items, RefreshType refreshType) {
        // Runs first so a ReplaceAll stamps mLastRefreshTime and any loading or refreshing
        // indicator is stopped before the adapter changes.
        onRefreshStarted(refreshType);
        switch (refreshType) {
        case LoadMore:
            appendItems(items);
            break;
        case ReplaceAll:
            replaceItems(items);
            break;
        }
    }

    public void filter(CharSequence constraint) {
        mAdapter.getFilter().filter(constraint);
    }

    public void sort(Comparator<? super T> comparator) {
        this.mAdapter.sort(comparator);
    }

    public void notifyDataSetChanged() {
        this.mAdapter.notifyDataSetChanged();
    }

    public void scrollStart() {
        this.mPullView.getView().getRefreshableView().smoothScrollToPosition(0);
    }

    public void scrollEnd() {
        V view = this.mPullView.getView().getRefreshableView();
        view.smoothScrollToPosition(view.getCount());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Reads through the view's own adapter rather than mAdapter, so positions stay right when
        // a ListView has header views wrapped around the adapter.
        T holder = (T) adapterView.getAdapter().getItem(position);

        onItemClicked(holder);
    }

    @Override
    protected void refreshData() {
        // 手动刷新时若无数据，展示包括无网的界面
        if (mPullView.getVisibility2() == View.GONE) {
            // When the pull view is hidden, the call goes through refresh so the no-network screen
            // can appear; otherwise the pull view's own refresh animation starts.
            refresh(RefreshType.ReplaceAll);
        } else {
            mPullView.getView().setRefreshing();
        }

    }

    private void initListView() {
        final PullToRefreshAdapterViewBase<V> pullRefreshViewBase = mPullView.getView();
        V adapterView = pullRefreshViewBase.getRefreshableView();

        adapterView.setAdapter(mAdapter);
        adapterView.setOnItemClickListener(this);

        pullRefreshViewBase.setOnLastItemVisibleListener(new PullListLoadMoreListener(this));

        // The click handler is applied here only if setOnClickForEmptyView was called before the
        // view existed.
        View view = KeyboardUtil.inflateView(getActivity(), R.layout.empty);
        mEmpty = (TextView) view.findViewById(R.id.empty);
        mEmpty.setText(mEmptyResId);
        if (null != mEmptyOnClick) {
            mEmpty.setOnClickListener(mEmptyOnClick);
        }
        setEmptyView(view);
    }

    private void replaceItems(List<? extends T> items) {
        // The list is cleared first, so the duplicate check in addMissingItems only compares the
        // new items with each other.
        this.mAdapter.clear2();

        if (!CollectionUtil.isEmpty(items)) {
            this.mAdapter.setNotifyOnChange(false);
            addMissingItems(items);
            notifyDataSetChanged();
        }

        // 手动显示，避免之前无网设为GONE

        this.mPullView.setVisibility2(View.VISIBLE);
        // The inner list is made visible as well as its pull container.
        this.mPullView.getView().getRefreshableView().setVisibility(View.VISIBLE);
    }

    /**
     * 添加不重复的数据
     */
    private void addMissingItems(List<? extends T> items) {
        for (T item : items) {
            // The count is read again for each item, so duplicates inside one batch are caught
            // too: with [a, b] in the adapter and items [b, c, c], b is skipped, the first c is
            // added and the second c is skipped. Items must be non-null, because equals is called
            // on them.
            int count = getItemCount();
            boolean exist = false;
            for (int i = 0; i < count; i++) {
                if (item.equals(getItem(i))) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                this.mAdapter.add(item);
            }
        }
    }

    public void setOnClickForEmptyView(View.OnClickListener onClickListener) {
        // Stored so initListView can apply it if the empty view does not exist yet.
        mEmptyOnClick = onClickListener;
        if (null != mEmpty) {
            mEmpty.setOnClickListener(onClickListener);
        }
    }

}
