/*
 * Shows a paged, three-column grid of hosts, with a menu item that switches to a delete mode in
 * which tapping a host asks to unfollow it. The fragment requests pages from FansModel, and its
 * event receiver gets both the pages and the unfollow outcomes; every unfollow result reloads the
 * list. Outside delete mode, a tap passes the host's name, avatar, fans and uid to
 * ChannelNavigator.buildHostJoinData.
 */
package com.duowan.kiwipad.fans;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.duowan.biz.fans.FansModel;
import com.duowan.biz.fans.api.Common;
import com.duowan.biz.ui.PullFragment;
import com.duowan.biz.ui.PullGridFragment;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.KiwiAlert;

import java.util.List;

import app.core.AppUtils2;
import app.core.EventBus;
import app.core.EventReceiver;
import app.core.FanStateStore;
import app.core.FansHostListUnfollowListener;
import app.core.HomeViewBinder;
import app.core.ChannelNavigator;
import app.core.ViewBinder;
import app.core.FragmentLayout;

public class FansHostList extends FansLoginedActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		HostListFragment fragment = new HostListFragment();
		getFragmentManager().beginTransaction()
				.replace(android.R.id.content, fragment).commit();
	}

	@FragmentLayout(layout = R.layout.fans_host_list)
	public static class HostListFragment extends
			PullGridFragment<Common.HostInfo> {
		private Menu mMenu;
		/**
		 * Last page requested. A failed reply steps it back, so the next load-more repeats that
		 * page.
		 */
		int mLastPage;
		/**
		 * Flipped by the menu item. bindView reads it to show each row's delete mark, and
		 * onItemClicked reads it to choose between the unfollow prompt and opening the host.
		 */
		private boolean mIsDeleteMode = false;
		MenuItem mDeleteButton;

		@ViewBinder.EventBinding(target = FansModel.class)
		private EventReceiver mHandler = new EventReceiver() {
			@EventBus.Subscribe(id = 0)
			public void onDataResult(boolean succ, int page, boolean hasMore,
					List<Common.HostInfo> list) {
				if (succ) {
					// An empty successful reply only swaps the empty-state message; the list
					// update below still runs.
					if (list == null || list.isEmpty()) {
						setEmptyResId(R.string.fans_host_empty);
					}
				} else {
					--mLastPage;
					setEmptyResId(R.string.wrong_list);
				}
				// Visibility follows only the most recent page: a failed or empty result hides the
				// button. An answer that comes before the first frame comes before the menu too.
				if (mDeleteButton != null) {
					mDeleteButton.setVisible(succ && list != null && !list.isEmpty());
				}
				setIncreasable(hasMore);
				updateItems(list, page == 1 ? PullFragment.RefreshType.ReplaceAll
						: PullFragment.RefreshType.LoadMore);
			}

			@EventBus.Subscribe(id = 25)
			public void onUnfollowResult(int ret, int uid) {
				boolean succ = ret == 0;
				AppUtils2.showToast(succ ? R.string.fans_operate_cancle_follow_success : R.string.fans_operate_cancle_follow_fail);
				// The store is told about a successful unfollow, using the uid from the reply. The
				// list is refreshed whatever the outcome.
				if (succ) {
					FanStateStore.getInstance().onHostUnfollowed(uid);
				}
				refresh();
			}

		};

		@Override
		protected void loadData(PullFragment.RefreshType type) {
			// LoadMore advances the page, and any other type starts over at 1, which matches the
			// ReplaceAll branch in the reply handler.
			mLastPage = type == PullFragment.RefreshType.LoadMore ? mLastPage + 1 : 1;
			ViewBinder.newInstance(FansModel.class).queryHostList(mLastPage);
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setEmptyResId(R.string.wrong_list);
			setHasOptionsMenu(true);
		}

		@Override
		public void onResume() {
			super.onResume();
			// The grid is fetched again each time the fragment resumes, not only the first time it
			// is shown.
			refresh();
		}

		@Override
		protected int[] getLayoutIds() {
			return new int[] { R.layout.fans_host_list_item };
		}

		@Override
		public void bindView(View view, Common.HostInfo data) {
			View deleteView = view.findViewById(R.id.host_delete);
			// Every bind sets the delete mark, so flipping the mode and then calling
			// notifyDataSetChanged redraws all rows.
			deleteView.setVisibility(mIsDeleteMode ? View.VISIBLE : View.GONE);
			HomeViewBinder.bindHostInfo(view, data);
		}

		@Override
		protected void onItemClicked(Common.HostInfo data) {
			if (mIsDeleteMode) {
				new KiwiAlert.Builder(getActivity())
                .setTitle(R.string.fans_cancel_follow)
                .setMessage(R.string.fans_cancel_follow_confirm)
                .setPositiveButton(R.string.confirm)
                .setNegativeButton(R.string.cancel)
                .setOnClickListener(new FansHostListUnfollowListener(this, data)).show();
			} else {
				ChannelNavigator.buildHostJoinData(getActivity(), data.name, data.avatar, data.fans, data.uid, 0);
			}
		}

		@Override
		protected int getNumColumns() {
			return 3;
		}

		@Override
		public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
			inflater.inflate(R.menu.fans_select_photo, menu);
			// The select-photo menu is reused: its done item is relabelled as delete and kept in
			// mDeleteButton for the reply handler.
			menu.findItem(R.id.fans_select_done).setTitle(getString(R.string.fans_msg_delete));
			mDeleteButton = menu.findItem(R.id.fans_select_done);
			// Hidden at creation unless items are already loaded; later results update it.
			mDeleteButton.setVisible(false);
			if (getItemCount() > 0) {
				mDeleteButton.setVisible(true);
			}
			super.onCreateOptionsMenu(menu, inflater);
			mMenu = menu;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			int id = item.getItemId();
			switch (id) {
			case R.id.fans_select_done:
				// Each tap flips the mode and switches the label between delete and cancel. The
				// data change then rebinds the rows so their delete marks follow.
				mIsDeleteMode = !mIsDeleteMode;
				mMenu.findItem(R.id.fans_select_done).setTitle(
						getString(mIsDeleteMode ? R.string.cancel
								: R.string.fans_msg_delete));
				notifyDataSetChanged();
				break;
			}
			return super.onOptionsItemSelected(item);
		}
	}

}
