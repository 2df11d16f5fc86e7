/*
 * Shows a pull-to-refresh list of posts for the logged-in user, mixing post items with two marker
 * objects: one for an unread-messages header and one for a login-failure hint. loadData tracks the
 * page number and asks FansModel for that page. On the first load it also shows cached posts from
 * DynamicActivityState while the request runs; a logged-out user gets an async unlogin task
 * instead. Results come back through the EventHandler subscriptions, which update the list, roll
 * back the page on failure and react to user-type and unread-count changes. The fragment reports
 * its lifecycle to FanStateStore: pending when the view is destroyed, updated on resume and loaded
 * after each page result.
 */
package com.duowan.kiwipad.fans.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.duowan.biz.fans.FansModel;
import com.duowan.biz.fans.api.Common;
import com.duowan.biz.ui.PullFragment;
import com.duowan.biz.ui.PullListFragment;
import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.widget.NoScrollGridView;

import java.util.List;

import app.core.BizFacade;
import app.core.CollectionUtil;
import app.core.DynamicActivityState;
import app.core.EventHandler;
import app.core.EventHub;
import app.core.FanStateStore;
import app.core.FansFragmentClickListener;
import app.core.FansFragmentRefreshClickListener;
import app.core.FansListRefreshTask;
import app.core.FansLoginHintClickListener;
import app.core.FollowedPostCommentClickListener;
import app.core.FansPostHostClickListener;
import app.core.FollowedPostVoiceClickListener;
import app.core.FollowedPostPraiseClickListener;
import app.core.FansUnloginRefreshTask;
import app.core.FansVoicePlayer;
import app.core.FragmentLayout;
import app.core.HomeViewBinder;
import app.core.ViewBinder;

@FragmentLayout(R.layout.homepage_fans)
public class FansFragment extends PullListFragment<Object> {
	@ViewBinder.EventBinding(target = FansModel.class)
	private EventHandler mHandler = new EventHandler() {
		@EventHub.Subscribe(code = 6)
		public void onDataResult(boolean bSuccess, int nPage, boolean hasMore,
				List<Common.PostInfoForList> postList) {
			if (bSuccess) {
				setIncreasable(hasMore);

				if (postList == null || postList.isEmpty()) {
					setEmptyResId(R.string.fans_follow_empty);
				}
			} else {
				// A failed request undoes the increment made in loadData. If the first page
				// failed, loadData had set mLastPage to 1, so it drops to 0 and the cached
				// postListB is shown instead of nothing.
				mLastPage--;
				setEmptyResId(R.string.wrong_list);

				if (mLastPage == 0) {
					postList = DynamicActivityState.postListB.getValue();
				}
			}

			// Page 1 replaces the list and later pages append, so a refresh after scrolling
			// discards the older pages.
			FansFragment.this.updateItems(postList,
					nPage == 1 ? PullFragment.RefreshType.ReplaceAll : PullFragment.RefreshType.LoadMore);
			FanStateStore.getInstance().markLoaded(FansFragment.this);
		}

		@EventHub.Subscribe(code = 14)
		public void onDataResult(FansModel.UserType userType) {
			// Querying is an in-between state. Only a settled user type redraws the login hint and
			// reloads the list.
			if (userType != FansModel.UserType.Querying) {
				FansFragment.this.updateLoginFailState(userType);
				refresh();
			}
		}

		@EventHub.Subscribe(code = 16)
		public void onUnreadChange(int count) {
			FansFragment.this.updateUnreadBadge();
		}
	};

	/**
	 * Row kinds returned by getColumnCount, where 0 is a post. The values 1 and 2 match the header
	 * and login-fail positions in getLayoutIds.
	 */
	private static final int ITEM_UNREAD = 1;
	private static final int ITEM_LOGIN_FAIL = 2;
	/**
	 * Marker objects that bindView and getColumnCount compare by identity to recognise the header
	 * and login-hint rows. Null means that row is not shown.
	 */
	private Object mUnRead = null;
	private Object mLoginFail = null;
	private boolean mFirstTime = true;
	private boolean mIsQuerying = false;
	/**
	 * Last requested page. loadData sets it to 1 on refresh or adds 1 for load-more, and a failed
	 * result takes the 1 back.
	 */
	int mLastPage = 0;
	private FansVoicePlayer mAudioPlayer;

	/**
	 * A single marker is created the first time the unread count is positive and is then reused.
	 * When the count falls to zero the marker is passed to markUpdated, but the field keeps it.
	 */
	final void updateUnreadBadge() {
		if (ViewBinder.newInstance(FansModel.class).getUnreadMessageCount() > 0) {
			if (mUnRead == null) {
				mUnRead = new Object();
				FanStateStore.getInstance().markPending(mUnRead);
			}

			notifyDataSetChanged();
		} else {
			if (mUnRead != null) {
				FanStateStore.getInstance().markUpdated(mUnRead);
			}
		}
	}

	/**
	 * Any previous login-fail marker is handed to markUpdated and dropped first, so at most one
	 * exists at a time. A new one is made only for QueryFail.
	 */
	private void updateLoginFailState(FansModel.UserType userType) {
		if (mLoginFail != null) {
			FanStateStore.getInstance().markUpdated(mLoginFail);
			mLoginFail = null;
		}

		if (userType == FansModel.UserType.QueryFail) {
			mLoginFail = new Object();
			FanStateStore.getInstance().markLoaded(mLoginFail);
		}
		notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		updateUnreadBadge();
		FanStateStore.getInstance().markUpdated(this);
	}

	@Override
	protected void loadData(PullFragment.RefreshType refreshType) {
		if (BizFacade.isUserLoggedIn()) {
			// For example, after pages 1 and 2, a load-more asks for page 3 while a
			// pull-to-refresh goes back to page 1.
			mLastPage = refreshType == PullFragment.RefreshType.LoadMore ? mLastPage + 1 : 1;
			ViewBinder.newInstance(FansModel.class).queryAllPostList(mLastPage);
			loadCachedPosts();
		} else {
			KiwiApplication.runAsync(new FansUnloginRefreshTask(this));
		}
	}

	private void loadCachedPosts() {
		// Cached posts are shown only on the first load of this fragment instance. mFirstTime is
		// never set back to true here, so later refreshes wait for the network result.
		if (mFirstTime) {
			List<Common.PostInfoForList> postList = DynamicActivityState.postListB.getValue();
			if (!CollectionUtil.isEmpty(postList)) {
				KiwiApplication.runAsync(new FansListRefreshTask(this, postList));
			}
			mFirstTime = false;
		}
	}

	@Override
	protected int[] getLayoutIds() {
		return new int[] { R.layout.fans_main_text_item, R.layout.fans_homepage_headview,
				R.layout.fans_homepage_login_fail };
	}

	@Override
	public int getColumnCount(int position) {
		// Identity with mUnRead is checked first. Any other item that is not a post, such as the
		// login-fail marker, falls through to ITEM_LOGIN_FAIL.
		return getItem(position) == mUnRead ? ITEM_UNREAD : getItem(position) instanceof Common.PostInfoForList ? 0
				: ITEM_LOGIN_FAIL;
	}

	@Override
	public void bindView(View root, Object data) {
		// Listeners are built on every bind so each one captures the item currently shown in this
		// reused row.
		if (data == mUnRead) {
			FansFragmentRefreshClickListener listener = new FansFragmentRefreshClickListener(this);
			HomeViewBinder.bindNewMsgCount(root,
					ViewBinder.newInstance(FansModel.class).getUnreadMessageCount(), listener);
		} else if (data == mLoginFail) {
			FansLoginHintClickListener listener = new FansLoginHintClickListener(this);
			HomeViewBinder.bindLoginHint(root, listener);
		} else if (data instanceof Common.PostInfoForList) {
			bindPostItem(root, (Common.PostInfoForList) data);
		}
	}

	private void bindPostItem(View root, Common.PostInfoForList data) {
		GridView photos = (GridView) root.findViewById(R.id.photo_grid);
		// Rows without a photo grid are left unbound. The photo adapter is created once per row
		// view and kept across rebinding.
		if (photos != null) {
			if (photos.getAdapter() == null) {
				photos.setAdapter(new PhotoAdapter());
			}

			FollowedPostPraiseClickListener praiseListener = new FollowedPostPraiseClickListener(this, data);
			FollowedPostCommentClickListener commentListener = new FollowedPostCommentClickListener(this, data);
			FansPostHostClickListener hostListener = new FansPostHostClickListener(this, data);
			ImageView voice = (ImageView) root.findViewById(R.id.voice);
			// The voice icon is reset because the row view may last have shown a different post.
			// Only the post whose id matches the playing one hands its icon to the player.
			voice.setImageResource(R.drawable.icon_fans_voice);

			if (mAudioPlayer.isPlaying() && mAudioPlayer.getPlayingId() == data.id) {
				mAudioPlayer.bindImageView(voice);
			}
			FollowedPostVoiceClickListener listener = new FollowedPostVoiceClickListener(this, root, data);
			HomeViewBinder.bindPostWithActions(root, data, praiseListener, commentListener, hostListener, listener);
		}
	}

	@Override
	protected void onItemClicked(Object data) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only requests 31 and 40 that end with RESULT_OK reload the list; other results are
		// ignored.
		if ((requestCode == 31 || requestCode == 40) && resultCode == Activity.RESULT_OK) {
			refresh();
		}
	}

	public class PhotoAdapter extends NoScrollGridView.ItemAdapter {
		PhotoAdapter() {
			super(FansFragment.this.getActivity());
		}

		@Override
		public void bindView(View root, Object data) {
			// Each cell is bound with the grid's total item count.
			HomeViewBinder.bindPhotoGrid(root, data, getCount());
		}

		@Override
		public int getLayoutId() {
			return R.layout.fans_photo_select_item;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		// setupView creates mAudioPlayer, which bindPostItem reads, so it runs before rows are
		// bound. The login hint then starts from the cached user type in DynamicActivityState.
		setupView(root);
		updateLoginFailState(DynamicActivityState.fansUserType.getValue());
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		FanStateStore.getInstance().markPending(this);
	}

	private void setupView(View root) {
		mAudioPlayer = new FansVoicePlayer(getActivity(), R.raw.gif_fans_voice);
		ViewGroup parent = (ViewGroup) root.findViewById(R.id.pull_view).getParent();
		parent.setBackgroundResource(R.color.background);
		setOnClickForEmptyView(new FansFragmentClickListener(this));
	}

	/**
	 * Static accessors expose private fields to code outside the class. updatePosts and
	 * appendPosts both forward to updateItems, and the RefreshType alone decides whether the list
	 * is replaced or appended.
	 */
	public static FansVoicePlayer getAudioPlayer(FansFragment fragment) {
		return fragment.mAudioPlayer;
	}

	public static boolean isQuerying(FansFragment fragment) {
		return fragment.mIsQuerying;
	}

	public static Object getUnRead(FansFragment fragment) {
		return fragment.mUnRead;
	}

	public static void updatePosts(FansFragment fragment, List allPostList, PullFragment.RefreshType refresh) {
		fragment.updateItems(allPostList, refresh);
	}

	public static void appendPosts(FansFragment fragment, List postList, PullFragment.RefreshType refresh) {
		fragment.updateItems(postList, refresh);
	}

	/**
	 * Returns the object it stores, so the caller can assign and use it in one expression.
	 */
	public static Object setUnRead(FansFragment fansFragment, Object object) {
		fansFragment.mUnRead = object;
		return object;
	}
}
