/*
 * Shows a three-column pull-to-refresh grid of live items for the category type, title and weight
 * given in the fragment arguments. loadData asks DataModel for a page and starts a 9-second
 * LoadTimeoutTask. SortListDataCallback receives the reply, cancels that task and updates the grid
 * and mLastPage. If no reply arrives first, the task rolls the page back.
 */
package com.duowan.kiwipad.homepage.tab;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.biz.ui.PullFragment;
import com.duowan.biz.ui.PullGridFragment;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.data.DataModel;
import com.duowan.kiwipad.data.Model;

import java.util.List;

import app.core.FragmentLayout;
import app.core.HomeViewBinder;
import app.core.LazyView;
import app.core.ModelCallback;
import app.core.SortListClickListener;
import app.core.ViewBinder;

@FragmentLayout(value = R.layout.fragment_sort_list)
public class SortListFragment extends PullGridFragment<Model.Live> {

	private LazyView<TextView> mTitle;
	private LazyView<ImageView> mBackBtn;

	LoadTimeoutTask mRefresh;
	/**
	 * Last page requested: -1 before any load, 0 after a full refresh, and one higher for each
	 * load-more.
	 */
	int mLastPage = -1;

	@ViewBinder.EventBinding(target = DataModel.class)
	private ModelCallback mHandler = new SortListDataCallback(this);

	public static final String TITLE = "title";
	public static final String TYPE = "type";
	public static final String WEIGHT = "weight";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		mTitle.getView().setText(getTitle());
		mBackBtn.getView().setOnClickListener(new SortListClickListener(this));

		return view;
	}

	@Override
	protected int getNumColumns() {
		return 3;
	}

	@Override
	protected int[] getLayoutIds() {
		return new int[] { R.layout.homepage_pad_hot_live_scrollview_item };
	}

	@Override
	public void bindView(View itemView, Model.Live data) {
		HomeViewBinder.bindAllGameLive(itemView, data);
	}

	@Override
	protected void onItemClicked(Model.Live data) {
	}

	@Override
	protected void loadData(PullFragment.RefreshType type) {
		// A refresh always restarts at page 0. A load-more advances the counter, so mLastPage 1
		// becomes a request for page 2.
		mLastPage = type == PullFragment.RefreshType.LoadMore ? ++mLastPage : 0;
		ViewBinder.newInstance(DataModel.class).refresh(getType(),
				mLastPage);
		// Only one timeout task is active at a time; the one from the previous request is
		// cancelled before a new one is posted.
		if (mRefresh != null)
			mRefresh.cancel();
		mRefresh = new LoadTimeoutTask();
		mRefresh.loadMore = type == PullFragment.RefreshType.LoadMore;
		new Handler().postDelayed(mRefresh, 9000);
	}

	final String getType() {
		// Callers need a TYPE string in the arguments; SortListDataCallback matches results
		// against it.
		return getArguments().getString(TYPE);
	}

	private String getTitle() {
		return getArguments().getString(TITLE);
	}

	private String getWeight() {
		return getArguments().getString(WEIGHT);
	}

	class LoadTimeoutTask implements Runnable {

		private boolean cancelled = false;
		private boolean loadMore = false;

		private LoadTimeoutTask() {
		}

		public void cancel() {
			cancelled = true;
		}

		@Override
		public void run() {
			// If no result cancelled it within the delay, a load-more undoes its page increment. A
			// null item list is then pushed as LoadMore.
			if (!cancelled) {
				if (loadMore)
					mLastPage--;
				updateItems((List<Model.Live>) null, PullFragment.RefreshType.LoadMore);
			}
		}
	}

}
