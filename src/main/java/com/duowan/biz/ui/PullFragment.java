/*
 * Base for pull-to-refresh fragments that manages three lazy views: the pull view, a no-network
 * button and a loading bar. refresh(type) checks the network. When it is up, the loading bar is
 * shown if the pull view is hidden, then loadData runs. When it is down, the pull view is hidden,
 * the no-network button is shown and the fragment registers for network changes. On the first
 * change to available it unregisters and reloads. onResume reloads when more than mValidTime has
 * passed since the last ReplaceAll.
 */
package com.duowan.biz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.duowan.ark.def.Event;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.lang.reflect.Field;

import app.core.BizFacade;
import app.core.DateUtils;
import app.core.LazyView;
import app.core.Logger4;
import app.core.PullClickListener;
import app.core.PullRefreshCallback;

/**
 * @param <T>
 *            继承 {@link PullToRefreshBase}
 */
public abstract class PullFragment<T extends PullToRefreshBase> extends BizFragment {
    public LazyView<T> mPullView;
    private LazyView<Button> mNoNetwork;
    private LazyView<ProgressBar> mLoading;

    public static enum RefreshType {
        ReplaceAll, LoadMore
    }

    /**
     * Window in milliseconds that refreshIfExpired compares against, built through
     * MinutesConverter.toMillis(1).
     */
    private long mValidTime = ((DateUtils.MinutesConverter) null).toMillis(1);
    /**
     * Zero means no ReplaceAll has happened since the view was created.
     */
    private long mLastRefreshTime = 0;

    /**
     * @see #refreshIfExpired
     */
    public long getValidTime() {
        return mValidTime;
    }

    /**
     * @see #refreshIfExpired
     */
    public void setValidTime(long validTime) {
        mValidTime = validTime;
    }

    public void setMode(PullToRefreshBase.Mode mode) {
        // Does nothing while mPullView is null.
        if (null != mPullView)
            mPullView.getView().setMode(mode);
    }

    public void refresh() {
        refresh(RefreshType.ReplaceAll);
    }

    public void refresh(RefreshType refreshType) {
        if (BizFacade.isNetworkAvailable()) {// 联网
            refreshWithLoading(refreshType);
        } else {
            showNoNetwork();
        }
    }

    /**
     * @see Event#NetworkStatusChanged
     */
    public void onNetworkStatusChanged(Boolean available) {
        // A false value is ignored and the registration stays, so the fragment keeps waiting for
        // the network.
        if (available) {
            Event.NetworkStatusChanged.unregister(this, "onNetworkStatusChanged");
            mNoNetwork.setVisibility2(View.GONE);
            refresh(RefreshType.ReplaceAll);
        }
    }

    protected abstract void loadData(RefreshType refreshType);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerListeners();
        // Resets to 0, so the resume that follows sees a huge elapsed time and loads unless
        // mValidTime is larger still.
        mLastRefreshTime = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfExpired();
    }

    @Override
    public void onPause() {
        // Hides spinners before pausing so none is left running on return.
        stopRefreshing();
        super.onPause();
    }

    protected void hidePullView() {
        mPullView.setVisibility2(View.GONE);
    }

    protected boolean isBusy() {
        return mLoading.getVisibility2() == View.VISIBLE || mPullView.getView().isRefreshing();
    }

    public void onRefreshStarted(RefreshType refreshType) {
        if (refreshType == RefreshType.ReplaceAll) {
            // Only ReplaceAll moves the timestamp, so load-more pages do not put off the expiry
            // check.
            mLastRefreshTime = System.currentTimeMillis();
        }
        stopRefreshing();
    }

    protected void refreshIfExpired() {
        // With mValidTime 60 000 and the last refresh at 1 000 000, a resume at 1 061 000 (61 000
        // elapsed) reloads; a resume at 1 060 000 does not, because the test is strictly greater.
        if (System.currentTimeMillis() - mLastRefreshTime > mValidTime) {
            refreshData();
        }
    }

    protected void refreshData() {
        refresh(RefreshType.ReplaceAll);
    }

    protected void refreshWithLoading(RefreshType refreshType) {
        // The loading bar appears only when the pull view is hidden; otherwise the pull view shows
        // its own progress.
        if (mPullView.getVisibility2() == View.GONE) {
            mLoading.setVisibility2(View.VISIBLE);
        }
        loadData(refreshType);
    }

    public void setCurrentMode(PullToRefreshBase.Mode mode) {
        try {
            // Sets the library's private mCurrentMode field through reflection; any failure is
            // logged and the mode stays as it was.
            Field field = PullToRefreshBase.class.getDeclaredField("mCurrentMode");
            field.setAccessible(true);
            field.set(mPullView.getView(), mode);
        } catch (Exception e) {
            Logger4.error(this, "set mCurrentMode fail : %s", e);
        }
    }

    private void registerListeners() {
        this.mNoNetwork.setOnClickListener2(new PullClickListener(this));
        this.mPullView.getView().setOnRefreshListener(new PullRefreshCallback(this));
    }

    private void showNoNetwork() {
        // Registers here, so the return of the network reaches onNetworkStatusChanged and triggers
        // a reload.
        Event.NetworkStatusChanged.register(this, "onNetworkStatusChanged");
        this.mPullView.setVisibility2(View.GONE);
        this.mNoNetwork.setVisibility2(View.VISIBLE);
        stopRefreshing();
    }

    public void stopRefreshing() {
        this.mLoading.setVisibility2(View.GONE);
        PullToRefreshBase pullView = this.mPullView.getView();
        // Calls onRefreshComplete only when a refresh is running.
        if (pullView.isRefreshing()) {
            pullView.onRefreshComplete();
        }
    }

}
