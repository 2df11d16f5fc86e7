/*
 * Runs a search screen that has a search widget in the action bar and a list of past searches
 * beneath it. DataModel events fill the history list (type 8) and hand cached strings to
 * SearchNative (type 13). Submitting a query hides the history layout and passes the text to
 * SearchFragment. The fragment asks DataModel to search and accepts results (type 4) only when
 * they belong to its latest query. Results are a mixed list of game rows, live items, label ids
 * and dividers, each drawn with its own layout.
 */
package com.duowan.kiwipad.simpleactivity;

import android.app.ActionBar;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.duowan.biz.ui.PullFragment;
import com.duowan.biz.ui.PullListFragment;
import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.base.SearchNative;
import com.duowan.kiwipad.data.DataModel;
import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.ui.BaseActivity;
import com.duowan.kiwipad.ui.KiwiAlert;
import com.duowan.kiwipad.ui.widget.SearchWidget;

import java.util.List;

import app.core.ActivityLayout;
import app.core.CollectionUtil;
import app.core.DataHandler;
import app.core.DensityUtil;
import app.core.EventBus;
import app.core.FragmentLayout;
import app.core.HomeViewBinder;
import app.core.LazyView;
import app.core.MultiTypeListAdapter;
import app.core.ChannelNavigator;
import app.core.SearchClearConfirmListener;
import app.core.SearchClearTask;
import app.core.SearchHistoryAdapter;
import app.core.SearchHistoryItemClickListener;
import app.core.SearchHistoryRemoveListener;
import app.core.SearchWidgetListener;
import app.core.ViewBinder;

@ActivityLayout(R.layout.activity_search)
public class Search extends BaseActivity {
	/**
	 * Appends each delivered history batch to the adapter; an empty or null batch leaves the
	 * history title hidden.
	 */
	@ViewBinder.EventBinding(target = DataModel.class)
	private DataHandler mHandler = new DataHandler() {
		@EventBus.Type(value = 8)
		public void onDataGame(List<Model.Search> listGame) {
			if (!CollectionUtil.isEmpty(listGame)) {
				mSearchTitle.setVisibility2(View.VISIBLE);
				mAdapter.addAll(listGame);
			}
		}
	};
	@ViewBinder.EventBinding(target = DataModel.class)
	private DataHandler mHandlerCache = new DataHandler() {
		// Cached strings delivered as event type 13 are handed straight to SearchNative.
		@EventBus.Type(value = 13)
		public void onDataCache(List<String> listCache) {
			SearchNative.loadCache(listCache);
		}
	};
	private DataModel mDataModel;
	private SearchWidget mSearchWidget;
	private LazyView<ListView> mSearchHistory;
	private LazyView<LinearLayout> mSearchLayout;
	private LazyView<FrameLayout> mSearchTitle;
	private MultiTypeListAdapter<Model.Search> mAdapter;
	@FragmentLayout(R.id.search)
	private SearchFragment mSearchFragment;

	public void onClearClick(View view) {
		showClearConfirm();
	}

	private void showClearConfirm() {
		new KiwiAlert.Builder(this).setMessage(R.string.clear_all_history_search)
				.setNegativeButton(R.string.cancel).setPositiveButton(R.string.confirm)
				.setOnClickListener(new SearchClearConfirmListener(this)).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();
		initAdapter();
		mDataModel.refresh("searchCache");
		KiwiApplication.runAsync(new SearchClearTask(this));
	}

	private void initActionBar() {
		ActionBar actionBar = getActionBar();
		// A mask with a value of 0 switches off the logo, up arrow, home and title together,
		// leaving room for the custom view set next.
		actionBar.setDisplayOptions(0, ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_HOME_AS_UP
				| ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(R.layout.search_search);
		mSearchWidget = (SearchWidget) actionBar.getCustomView().findViewById(R.id.search_widget);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Example: on a 320 px wide screen at density 1, 320 − 250 = 70 ≤ 82, so the icon is
		// hidden; at 600 px, 350 > 82, so it stays.
		if (metrics.widthPixels - DensityUtil.dipToPx(this, 250.0F) <= DensityUtil.dipToPx(this, 41.0F) * 2) {// 除去250dp的搜索框后剩余宽度不足时隐藏返回图标
			actionBar.getCustomView().findViewById(R.id.back_logo).setVisibility(View.GONE);
		}
		mSearchWidget.setOnSearchListener(new SearchWidgetListener(this));
		mSearchWidget.editRequestFocus();
	}

	private void initAdapter() {
		// Rows use the login_drop_item layout, whose name button and delete button are wired up in
		// bindHistoryItem.
		mAdapter = new SearchHistoryAdapter(this, this, R.layout.login_drop_item);
		mSearchHistory.getView().setAdapter(mAdapter);
	}

	private void bindHistoryItem(View view, Model.Search data) {
		Button btnName = (Button) view.findViewById(R.id.login_name);
		ImageButton btnDel = (ImageButton) view.findViewById(R.id.delete);
		btnName.setText(data.text);
		// Each row gets listeners bound to its own data item, so tapping the name and tapping
		// delete both act on that entry.
		btnName.setOnClickListener(new SearchHistoryItemClickListener(this, data));
		btnDel.setOnClickListener(new SearchHistoryRemoveListener(this, data));
	}

	private void resetSearchState() {
		mSearchTitle.setVisibility2(View.GONE);
		// The adapter is cleared before the history is reloaded; onDataGame appends with addAll,
		// so skipping the clear would duplicate entries.
		mAdapter.clear2();
		mSearchLayout.setVisibility2(View.VISIBLE);
		mDataModel.refreshSearchHistory();
	}

	private void runSearch(String text) {
		// INVISIBLE hides the history but keeps its layout space.
		mSearchLayout.setVisibility2(View.INVISIBLE);
		mSearchFragment.search(text);
	}

	/**
	 * These static helpers expose private state and methods to code outside the activity.
	 */
	public static void doSearch(Search s, String text) {
		s.runSearch(text);
	}

	public static void resetSearch(Search s) {
		s.resetSearchState();
	}

	public static MultiTypeListAdapter<Model.Search> getHistoryAdapter(Search s) {
		return s.mAdapter;
	}

	public static LazyView<FrameLayout> getHistoryContainer(Search s) {
		return s.mSearchTitle;
	}

	public static SearchWidget getSearchWidget(Search s) {
		return s.mSearchWidget;
	}

	public static void bindHistoryItem(Search s, View view, Model.Search data) {
		s.bindHistoryItem(view, data);
	}

	public void onBackClick(View view) {
		finish();
	}

	@FragmentLayout(value = R.layout.pull_list_fragment)
	public static class SearchFragment extends PullListFragment<Object> {
		/**
		 * Holds the latest query; it is used both to issue the search and to filter the results
		 * that come back.
		 */
		String mSearchText;

		public void search(String text) {
			mSearchText = text;
			mPullView.setVisibility2(View.GONE);
			refresh();
		}

		@ViewBinder.EventBinding(target = DataModel.class)
		private DataHandler mHandler = new DataHandler() {
			@EventBus.Type(value = 4)
			public void onDataGame(String text, List<Object> listGames) {
				// Results for older queries are dropped. For example, if "ab" is searched and then
				// "abc", results for "ab" that arrive later are ignored.
				if (!TextUtils.isEmpty(mSearchText) && mSearchText.equals(text)) {
					setItems(listGames);
				}
			}
		};

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setEmptyResId(R.string.empty_search);
		}

		@Override
		protected void loadData(PullFragment.RefreshType type) {
			// With no query yet, a pull-to-refresh loads nothing.
			if (!TextUtils.isEmpty(mSearchText)) {
				ViewBinder.newInstance(DataModel.class).search(mSearchText);
			}
		}

		@Override
		protected int[] getLayoutIds() {
			// The order must match getColumnCount's indices: 0 game row, 1 live item, 2 label, 3
			// divider.
			return new int[] { R.layout.search_game_three, R.layout.homepage_live, R.layout.search_label, R.layout.homepage_divider };
		}

		@Override
		public void bindView(View view, Object data) {
			// Divider items match none of these branches, so their views are left as inflated.
			if (data instanceof List) {
				HomeViewBinder.bindGameTriple(view, (List) data);
			} else if (data instanceof Model.Live) {
				HomeViewBinder.bindLiveGameInfo(view, (Model.Live) data);
			} else if (data instanceof Integer) {
				HomeViewBinder.bindLabelResource(view, (Integer) data);
			}
		}

		@Override
		protected void onItemClicked(Object data) {
			// Only live items respond to a tap, opening the live view with "search" passed as the
			// third argument.
			if (data instanceof Model.Live) {
				ChannelNavigator.openLive(getActivity(), (Model.Live) data, "search");
			}
		}

		@Override
		public int getColumnCount(int position) {
			Object obj = getItem(position);
			// List maps to 0 (game row), Model.Live to 1, Integer label to 2, anything else to 3
			// (divider), matching getLayoutIds.
			if (obj instanceof List)
				return 0;
			else if (obj instanceof Model.Live)
				return 1;
			else if (obj instanceof Integer)
				return 2;
			else
				return 3;
		}
	}
}
