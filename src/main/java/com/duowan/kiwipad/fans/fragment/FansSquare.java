/*
 * Shows a pull-to-refresh list of recommended posts, each with follow, praise, host, menu, comment
 * and voice controls. loadData requests a page from FansModel whatever the login state. While
 * mFirstTime is set, it also shows cached posts from DynamicActivityState.postListA through an
 * async task. The EventHandler applies page results and rolls back the page number on failure. It
 * also handles follow results, and when the user type settles it re-arms the cache and refreshes.
 * JumpState carries a pending follow-then-open request to the follow-result handler.
 */
package com.duowan.kiwipad.fans.fragment;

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

import app.core.AppUtils2;
import app.core.CollectionUtil;
import app.core.DynamicActivityState;
import app.core.EventHandler;
import app.core.EventHub;
import app.core.FanStateStore;
import app.core.FansSquareCommentClickListener;
import app.core.FansSquareFollowClickListener;
import app.core.FansSquareHostClickListener;
import app.core.FansSquareMenuClickListener;
import app.core.FansSquarePraiseClickListener;
import app.core.FansSquareRefreshTask;
import app.core.FansVoicePlayer;
import app.core.FragmentLayout;
import app.core.HomeViewBinder;
import app.core.ChannelNavigator;
import app.core.ViewBinder;

@FragmentLayout(R.layout.homepage_fans)
public class FansSquare extends PullListFragment<Common.PostInfoForList> {
	@ViewBinder.EventBinding(target = FansModel.class)
	private EventHandler mHandler = new EventHandler() {
		@EventHub.Subscribe(code = 26)
		public void onDataResult(boolean bSuccess, int nPage, boolean hasMore,
				List<Common.PostInfoForList> postList) {
			if (bSuccess) {
				setIncreasable(hasMore);

				if (postList == null || postList.isEmpty()) {
					setEmptyResId(R.string.fans_square_empty);
				}
			} else {
				// Undoes the page increment; a failed first page leaves 0 and falls back to the
				// cached postListA.
				mLastPage--;
				setEmptyResId(R.string.wrong_list);

				if (mLastPage == 0) {
					postList = DynamicActivityState.postListA.getValue();
				}
			}

			// nPage 1 replaces the list; any other page is appended.
			FansSquare.applyPosts(FansSquare.this, postList,
					nPage == 1 ? PullFragment.RefreshType.ReplaceAll : PullFragment.RefreshType.LoadMore);
			FanStateStore.getInstance().markLoaded(FansSquare.this);
		}

		@EventHub.Subscribe(code = 24)
		public void onFollowResult(int code, int postId) {
			// Result 0 is success, 1 means the follow limit was reached, and any other code is a
			// generic failure.
			switch (code) {
			case 0:
				AppUtils2.showToast(R.string.fans_follow_success);
				// If a follow was started with following set, the user's posts are opened once
				// with the stored userId. The flag is then cleared so a later follow does not jump
				// again.
				if (FansSquare.getJumpState(FansSquare.this).following) {
					ChannelNavigator.queryFansPost(getActivity(), FansSquare.getJumpState(FansSquare.this).userId, 1);
					FansSquare.getJumpState(FansSquare.this).following = false;
				}
				// The followed post id goes to FanStateStore, and the list is redrawn.
				FanStateStore.getInstance().markUpdated(postId);
				notifyDataSetChanged();
				break;
			case 1:
				AppUtils2.showToast(R.string.fans_has_follow_too_many);
				break;
			default:
				AppUtils2.showToast(R.string.fans_operate_follow_fail);
				break;
			}
		}

		@EventHub.Subscribe(code = 14)
		public void onDataResult(FansModel.UserType userType) {
			if (userType != FansModel.UserType.Querying) {
				// Setting mFirstTime again makes the coming refresh show cached posts before the
				// network result arrives.
				FansSquare.this.mFirstTime = true;
				refresh();
			}
		}
	};
	private JumpState mJumpState = new JumpState();

	/**
	 * True until loadCachedPosts has run once; the user-type handler sets it back to true.
	 */
	boolean mFirstTime = true;
	private FansVoicePlayer mAudioPlayer;
	/**
	 * Last requested page. loadData sets it and a failed result rolls it back.
	 */
	int mLastPage = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The player must exist before bindView runs, since every bind reads its playing state.
		mAudioPlayer = new FansVoicePlayer(getActivity(), R.raw.gif_fans_voice);
		ViewGroup parent = (ViewGroup) view.findViewById(R.id.pull_view).getParent();
		parent.setBackgroundResource(R.color.background);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		FanStateStore.getInstance().markUpdated(this);
	}

	@Override
	protected int[] getLayoutIds() {
		return new int[] { R.layout.fans_main_text_item };
	}

	@Override
	public void bindView(View root, Common.PostInfoForList data) {
		GridView photos = (GridView) root.findViewById(R.id.photo_grid);
		// There is no null check, so the single item layout must contain photo_grid. Its adapter
		// is set once and kept when the row is reused.
		if (photos.getAdapter() == null) {
			photos.setAdapter(new SquarePhotoAdapter());
		}
		FansSquareFollowClickListener followListener = new FansSquareFollowClickListener(this, data);
		FansSquarePraiseClickListener praiseListener = new FansSquarePraiseClickListener(this, data);
		FansSquareHostClickListener fansSquareHostClickListener = new FansSquareHostClickListener(this, data);
		ImageView voice = (ImageView) root.findViewById(R.id.voice);
		// Reset first because the row may be reused. Only the currently playing post rebinds its
		// icon to the player.
		voice.setImageResource(R.drawable.icon_fans_voice);

		if (mAudioPlayer.isPlaying() && mAudioPlayer.getPlayingId() == data.id) {
			mAudioPlayer.bindImageView(voice);
		}
		FansSquareMenuClickListener menuListener = new FansSquareMenuClickListener(this, root, data);
		FansSquareCommentClickListener commentListener = new FansSquareCommentClickListener(this, data);
		HomeViewBinder.bindPostRecommend(root, data, praiseListener, followListener, fansSquareHostClickListener,
				menuListener, commentListener);
	}

	@Override
	protected void onItemClicked(Common.PostInfoForList data) {
	}

	@Override
	protected void loadData(PullFragment.RefreshType refreshType) {
		// Recommended posts are requested without a login check, starting at page 1 on refresh.
		mLastPage = refreshType == PullFragment.RefreshType.LoadMore ? mLastPage + 1 : 1;
		ViewBinder.newInstance(FansModel.class).queryRecommendedPostList(mLastPage);
		loadCachedPosts();
	}

	/**
	 * Runs the cached-post task only while mFirstTime is set and the cache is non-empty, then
	 * clears the flag either way.
	 */
	private void loadCachedPosts() {
		if (mFirstTime) {
			List<Common.PostInfoForList> postList = DynamicActivityState.postListA.getValue();
			if (!CollectionUtil.isEmpty(postList)) {
				KiwiApplication.runAsync(new FansSquareRefreshTask(this, postList));
			}
			mFirstTime = false;
		}
	}

	public class SquarePhotoAdapter extends NoScrollGridView.ItemAdapter {
		SquarePhotoAdapter() {
			super(FansSquare.this.getActivity());
		}

		@Override
		public void bindView(View view, Object data) {
			HomeViewBinder.bindPhotoGrid(view, data, getCount());
		}

		@Override
		public int getLayoutId() {
			return R.layout.fans_photo_select_item;
		}
	}

	/**
	 * Pending follow-then-open request. following marks that a successful follow should open
	 * userId's posts, and the follow handler reads it and clears following.
	 */
	public class JumpState {
		public boolean following;
		public int userId;

		public JumpState() {
			following = false;
			userId = 0;
		}
	}

	/**
	 * Static helpers expose the list update, jump state and audio player to code outside the
	 * class.
	 */
	public static void applyPosts(FansSquare fansSquare, List allPostList, PullFragment.RefreshType refresh) {
		fansSquare.updateItems(allPostList, refresh);
	}

	public static JumpState getJumpState(FansSquare fansSquare) {
		return fansSquare.mJumpState;
	}

	public static FansVoicePlayer getAudioPlayer(FansSquare fansSquare) {
		return fansSquare.mAudioPlayer;
	}
}
