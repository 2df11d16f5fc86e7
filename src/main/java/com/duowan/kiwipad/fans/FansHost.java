/*
 * Shows one host's profile header and paged post list. The activity unpacks the join data and mute
 * flag from its intent into a fragment. On each load the fragment requests a page of posts plus
 * host info and live status, then fills its header and rows from replies that arrive through
 * event-bus subscribers. The fragment's mHostDetail starts from the join data and is replaced by a
 * successful host-info reply; the header, menu, dialog and follow/mute handlers all read it.
 * Results from child screens return through the activity's onActivityResult, which forwards file
 * paths to the post editor or reloads the list.
 */
package com.duowan.kiwipad.fans;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.biz.fans.FansModel;
import com.duowan.biz.fans.api.Common;
import com.duowan.biz.fans.api.Hosts;
import com.duowan.biz.ui.PullFragment;
import com.duowan.biz.ui.PullListFragment;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.data.DataModel;
import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.fans.ui.KiwiFansFullScreen;
import com.duowan.kiwipad.ui.BaseActivity;
import com.duowan.kiwipad.ui.KiwiFansDialog;
import com.duowan.kiwipad.ui.widget.NoScrollGridView;

import java.io.IOException;
import java.util.ArrayList;

import app.core.AppConfig2;
import app.core.AppUtils2;
import app.core.BitmapFileUtils;
import app.core.DialogDismissClickListener;
import app.core.DynamicActivityState;
import app.core.EventBus;
import app.core.EventReceiver;
import app.core.FanStateStore;
import app.core.FansComplaintClickListener;
import app.core.FansEntryClickListener;
import app.core.FansFollowClickListener;
import app.core.FansFollowConfirmCallback;
import app.core.FansFullScreenCallback;
import app.core.FansMuteClickListener;
import app.core.FansPostCommentClickListener;
import app.core.FansPostDeleteClickListener;
import app.core.FansPostMenuClickListener;
import app.core.FansPostPraiseClickListener;
import app.core.FansPostReplyClickListener;
import app.core.FansShareClickListener;
import app.core.FansVoicePlayer;
import app.core.FollowGuard;
import app.core.FragmentLayout;
import app.core.FrameAnimationDrawable;
import app.core.HomeViewBinder;
import app.core.KeyboardUtil;
import app.core.Logger4;
import app.core.ChannelNavigator;
import app.core.ViewBinder;

public class FansHost extends BaseActivity {

    /**
     * Intent extra keys read in onCreate. HEAD_DATA must hold a Hosts.HostJoinData, and IS_MUTE an
     * int that counts as 0 when absent.
     */
    public static final String HEAD_DATA = "fanshost_head_data";
    public static final String IS_MUTE = "mute";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

// getExtras() is dereferenced directly, so the starting intent must carry extras. A missing
// HEAD_DATA leaves the join data null, and the fragment then builds an empty one in onCreateView.
Hosts.HostJoinData headData = (Hosts.HostJoinData) getIntent().getExtras().get(HEAD_DATA);
int isMute = getIntent().getIntExtra(IS_MUTE, 0);
        mFragment = new FansHostFragment();
        mFragment.setHostJoinData(headData);
        mFragment.setIsMute(isMute);
        // mFragment is kept so that onActivityResult can reach its stored photo path and ask it to
        // refresh.
        getFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commit();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // This runs on every pause, not only on exit, so a short trip away from the screen also
        // goes through FansVoicePlayer.stopAll.
        FansVoicePlayer.stopAll();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fans_host, menu);
        return super.onCreateOptionsMenu(menu);
    }

@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
// Request 33 returns its files as a string array under "all_path", and they go straight to the
// editor through ChannelNavigator.openFansWriteWithFiles.
if (requestCode == 33 && resultCode == RESULT_OK) {
String[] path =data.getStringArrayExtra("all_path");
if (path != null) {
ChannelNavigator.openFansWriteWithFiles(this, path);
}
}

// Request 34 returns no path in its intent. The path was stored on the fragment before the launch
// (see assignPhotoPath), so that file is processed in place and then passed on as a one-element
// array.
if (requestCode == 34 && resultCode == RESULT_OK) {
String path = mFragment.getPhotoPath();
if (path != null) {
BitmapFileUtils.processPhoto(this, path);
ChannelNavigator.openFansWriteWithFiles(this, new String[] { path });
}
}

// The stored path is cleared after every result, whatever the request code or outcome, so a later
// result cannot pick up an old path.
mFragment.setPhotoPath(null);

// Requests 31 and 40 only need the list fetched again through refresh.
if ((requestCode == 31 || requestCode == 40) && resultCode == RESULT_OK) {
mFragment.refresh();
}
}

    private FansHostFragment mFragment;
    @FragmentLayout(layout = R.layout.fans_host)
public static class FansHostFragment extends PullListFragment<Object> {

/**
 * Page number of the latest request. loadData advances it and a failed reply steps it back, so the
 * next load-more asks for the same page again.
 */
int mLastPage;
/**
 * Captured in onCreateOptionsMenu so updateMenu can toggle items when host info arrives. It is
 * null before that, and updateMenu skips a null menu.
 */
Menu mMenu;
int mIsMute;
private boolean mIsQuerying = false;
private int mHasPraised;
/**
 * Sentinel row, compared by identity. It is the only item when the first page comes back empty,
 * and getColumnCount and bindView branch on it.
 */
final Object mEmpty = new Object();
private String mPhotoPath;
private boolean mRefreshFail = false;
Model.Live mLive;
private TextView mFansCount;
private TextView mName;
private ImageView mRecommend;
private LinearLayout mFollow;
private LinearLayout mLiving;
private ImageView mLivingImage;
private ImageView mFollowImage;
private TextView mLivingText;
private TextView mFollowText;
private Button mFansList;
View mHead;
/**
 * True while the header is not attached. bindHeadView adds mHead only when this is set, and a
 * failed page sets it again after removing the header.
 */
boolean mNeedHead = true;

@ViewBinder.EventBinding(target = FansModel.class)
private EventReceiver mHandler = new EventReceiver() {
// On success the header is bound and attached, and an empty first page is shown as the lone mEmpty
// row. On failure the header comes off and mLastPage goes back one; for example, a failed page 3
// leaves mLastPage at 2, so the next load-more requests 3 again.
@EventBus.Subscribe(id = 7)
public void onDataResult(boolean succ, int uid, int page, boolean hasMore, ArrayList<Common.PostInfoForList> list) {
setEmptyResId(R.string.wrong_list);
if (succ) {
// bind head view in first successful time
bindHeadView();
mNeedHead = false;
setIncreasable(hasMore);
// Only page 1 gets the placeholder. An empty later page falls through and is appended as it is.
if ((list == null || list.isEmpty()) && page == 1) {
ArrayList<Object> empty = new ArrayList<Object>();
empty.add(mEmpty);
updateItems(empty, PullFragment.RefreshType.ReplaceAll);
notifyDataSetChanged();
return;
}
} else {
removeHeaderView(mHead);
mNeedHead = true;
--mLastPage;
}
// A failed reply also reaches this line with whatever list was sent, so the page-based choice
// between ReplaceAll and LoadMore applies to both outcomes.
updateItems(list, page == 1 ? PullFragment.RefreshType.ReplaceAll : PullFragment.RefreshType.LoadMore);
// After every reply, failures included, the fragment and its sentinel are handed to
// FanStateStore.syncList.
FanStateStore.getInstance().syncList(FansHostFragment.this, mEmpty);
}

@EventBus.Subscribe(id = 10)
public void onDeleteResult(int ret, int postId) {
// On success the store drops the post. If the placeholder row is present, the whole list is
// fetched again instead of only being redrawn.
if (ret == 0) {
AppUtils2.showToast(R.string.fans_operate_delete_success);
FanStateStore.getInstance().onPostDeleted(postId);
if (getPosition(mEmpty) >= 0) {
refresh();
}
notifyDataSetChanged();
} else {
AppUtils2.showToast(R.string.fans_operate_delete_fail);
}
}

@EventBus.Subscribe(id = 11)
public void onComplainResult(int ret, int uid) {
AppUtils2.showToast(ret == 0 ? R.string.fans_complain_success : R.string.fans_complain_fail);
}

@EventBus.Subscribe(id = 21)
public void onMuteHostResult(int ret, int hostUid) {
AppUtils2.showToast(ret == 0 ? R.string.fans_mute_success : R.string.fans_mute_fail);
// The flag is set from the outcome, not toggled: success gives 1, any other result 0.
// mHostDetail.muted is kept equal to it, and showMoreDialog reads it for its button label.
mIsMute = ret == 0 ? 1 : 0;
mHostDetail.muted = mIsMute;
if (ret == 0) {
FanStateStore.getInstance().onHostMuted(mHostDetail.uid);
}
}
@EventBus.Subscribe(id = 22)
public void onCancelMuteHostResult(int ret, int hostUid) {
AppUtils2.showToast(ret == 0 ? R.string.fans_cancle_mute_success : R.string.fans_cancle_mute_fail);
// Mirror of the mute handler: success gives 0 and any other result 1.
mIsMute = ret == 0 ? 0 : 1;
mHostDetail.muted = mIsMute;
if (ret == 0) {
FanStateStore.getInstance().onHostUnmuted(mHostDetail.uid);
// After a successful unmute, page 1 of both the all-posts list and the recommended list is
// requested again through FansModel.
ViewBinder.newInstance(FansModel.class).queryAllPostList(1);
ViewBinder.newInstance(FansModel.class).queryRecommendedPostList(1);
}
}

@EventBus.Subscribe(id = 25)
public void onUnfollowResult(int ret, int uid) {
boolean succ = ret == 0;
AppUtils2.showToast(succ ? R.string.fans_operate_cancle_follow_success : R.string.fans_operate_cancle_follow_fail);
// isFollowed follows the outcome, and the header is redrawn before the store is told.
mHostDetail.isFollowed = succ ? 0 : 1;
refreshHostViews(FansHostFragment.this);
if (succ) {
FanStateStore.getInstance().onHostUnfollowed(mHostDetail.uid);
} else {
++mHostDetail.fans;
}
}

@EventBus.Subscribe(id = 24)
public void onFollowResult(int ret, int uid) {
boolean succ = ret == 0;
AppUtils2.showToast(succ ? R.string.fans_operate_follow_success : R.string.fans_operate_follow_fail);
// isFollowed follows the outcome here too, and the header is redrawn with the new state before the
// success branch runs.
mHostDetail.isFollowed = succ ? 1 : 0;
refreshHostViews(FansHostFragment.this);
if (succ) {
mHostDetail.muted = 0; // 此处显式取消屏蔽
FanStateStore.getInstance().onHostFollowed(mHostDetail.uid);
} else {
--mHostDetail.fans;
}
}
@EventBus.Subscribe(id = 28)
public void onHostInfoResult(boolean succ, Hosts.HostDetail hostDetail) {
// A failed reply keeps the current detail, which starts out built from the join data. A successful
// one replaces the whole object, so the menu is recomputed for whether this is the signed-in
// user's own page.
if (succ) {
mHostDetail = hostDetail;
updateMenu(mMenu);
refreshHostViews(FansHostFragment.this);
}
}

// Two subscribers share id 14. This one redraws the header once the user-type query has settled,
// and the next one either retries a failed query or reloads the list.
@EventBus.Subscribe(id = 14)
public void onDataResult(final FansModel.UserType ret) {
if (ret != FansModel.UserType.Querying) {
refreshHostViews(FansHostFragment.this);
}
}

@EventBus.Subscribe(id = 14)
public void onUserChange(FansModel.UserType event) {
if (event != FansModel.UserType.Querying) {
if (event == FansModel.UserType.QueryFail) {
ViewBinder.newInstance(FansModel.class).queryUserType();
} else {
refresh();
}
}
}

};
@ViewBinder.EventBinding(target = DataModel.class)
private EventReceiver mDataModelHandler = new EventReceiver() {
@EventBus.Subscribe(id = 18)
public void onHostInfoResult(Model.Live hostInfo) {
if (hostInfo != null) {
mLive = hostInfo;
refreshHostViews(FansHostFragment.this);
}
}
};

private FansVoicePlayer mAudioPlayer;
private Hosts.HostJoinData mHostJoinData;

/**
 * Both setters must run before onCreateView. That method copies their values into mHostDetail only
 * while mHostDetail is still null.
 */
public void setHostJoinData(Hosts.HostJoinData headData) {
mHostJoinData = headData;
}

public void setIsMute(int isMute) {
mIsMute = isMute;
}
Hosts.HostDetail mHostDetail = null;

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
View rlt = super.onCreateView(inflater, container, savedInstanceState);
initHeadViews();
setHasOptionsMenu(true);
mAudioPlayer = new FansVoicePlayer(getActivity(), R.raw.gif_fans_voice);
// The detail is seeded from the join data only on the first view creation. A recreated view keeps
// the existing detail, which a host-info reply may already have replaced.
if (mHostDetail == null) {
mHostDetail = new Hosts.HostDetail();
if (mHostJoinData == null) {
// With an empty join data in place, the copies below and the uid reads in loadData do not hit
// null.
mHostJoinData = new Hosts.HostJoinData();
}
mHostDetail.uid = mHostJoinData.uid;
mHostDetail.muted = mIsMute;
mHostDetail.avatar = mHostJoinData.avatar;
mHostDetail.name = mHostJoinData.name;
mHostDetail.fans = mHostJoinData.fansCount;
}
return rlt;
}

@Override
public void onResume() {
super.onResume();
// Attached on resume but detached only when the view is destroyed, so the fragment stays attached
// to the store while it is paused.
FanStateStore.getInstance().attach(this);
}

@Override
public void onDestroyView() {
super.onDestroyView();
FanStateStore.getInstance().detach(this);
}

@Override
public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
mMenu = menu;
super.onCreateOptionsMenu(menu, inflater);
}

private void updateMenu(Menu menu) {
if (menu != null) {
// The write item is shown only on the signed-in user's own page and the more item only on other
// pages. The check compares the host uid with DynamicActivityState's user info.
boolean isMy = mHostDetail.uid == DynamicActivityState.userInfo.getValue().uid;
menu.findItem(R.id.fans_detail_write).setVisible(isMy);
menu.findItem(R.id.fans_detail_more).setVisible(!isMy);
}
}

public String getPhotoPath() {
return mPhotoPath;
}

public void setPhotoPath(String photoPath) {
this.mPhotoPath = photoPath;
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
int id = item.getItemId();
switch (id) {
case R.id.fans_detail_write:
KiwiFansFullScreen fullScreenLayout = new KiwiFansFullScreen(getActivity());
fullScreenLayout.setOnTakePhoto(new FansFullScreenCallback(this));
fullScreenLayout.prepare();
fullScreenLayout.show();
break;
case R.id.fans_detail_more:
showMoreDialog();
break;
}
return super.onOptionsItemSelected(item);
}

@Override
protected void loadData(PullFragment.RefreshType type) {
// LoadMore asks for the next page, and every other refresh type restarts at page 1, which the
// reply handler then treats as ReplaceAll. Host info and live status are requested on every load,
// load-more included. They are keyed by the join data uid, while the posts use mHostDetail.uid.
mLastPage = type == PullFragment.RefreshType.LoadMore ? mLastPage + 1 : 1;
ViewBinder.newInstance(FansModel.class).queryPostList(mHostDetail.uid, mLastPage);
ViewBinder.newInstance(FansModel.class).hostInfo(mHostJoinData.uid);
ViewBinder.newInstance(DataModel.class).queryLive(mHostJoinData.uid);
}

@Override
protected int[] getLayoutIds() {
return new int[] { R.layout.fans_main_text_item, R.layout.fans_host_empty_item };
}

@Override
public int getColumnCount(int pos) {
// The placeholder returns 1 and posts return 0. Keep this in step with the two layouts listed in
// getLayoutIds.
return getItem(pos) == mEmpty ? 1 : 0;
}

@Override
public void bindView(View view, Object item) {
// Only post rows are bound; the placeholder row is left as its layout inflates it.
if (item != mEmpty) {
Common.PostInfoForList data = (Common.PostInfoForList) item;
GridView grid = (GridView) view.findViewById(R.id.photo_grid);
// A recycled row keeps its adapter, so an adapter is created only the first time a view is bound.
if (grid.getAdapter() == null) {
grid.setAdapter(new PhotoAdapter());
}
FansPostPraiseClickListener praiseListener = new FansPostPraiseClickListener(this, data);
FansPostCommentClickListener commentListener = new FansPostCommentClickListener(this, data);
FansPostDeleteClickListener deleteListener = new FansPostDeleteClickListener(this, data);
ImageView audioImage = (ImageView) view.findViewById(R.id.voice);
// The icon is reset first because row views are reused. Only the row whose post id matches the
// clip now playing is handed back to the player.
audioImage.setImageResource(R.drawable.icon_fans_voice);
if (mAudioPlayer.isPlaying() && mAudioPlayer.getPlayingId() == data.id ) {
mAudioPlayer.bindImageView(audioImage);
}
FansPostMenuClickListener menuListener = new FansPostMenuClickListener(this, data);
FansPostReplyClickListener replyListener = new FansPostReplyClickListener(this, data);
// Rows get a delete listener only on the signed-in user's own page; elsewhere null is passed in
// its place.
if (mHostDetail.uid == DynamicActivityState.userInfo.getValue().uid) {
HomeViewBinder.bindPostWithDelete(view, data, praiseListener, commentListener, null, menuListener, deleteListener, replyListener);
} else {
HomeViewBinder.bindPostWithDelete(view, data, praiseListener, commentListener, null, menuListener, null, replyListener);
}
}
}

@Override
protected void onItemClicked(Object item) {
}

private boolean checkFollowAllowed() {
// The user's own page always passes. Otherwise FollowGuard.confirm decides, given the current
// follow state and a FansFollowConfirmCallback.
boolean isSelf = AppConfig2.loginState.getValue().intValue() == mHostDetail.uid;
FansFollowConfirmCallback listener = new FansFollowConfirmCallback(this);
return isSelf || FollowGuard.confirm(getActivity(), mHostDetail.isFollowed, listener);
}

private void showMoreDialog() {
FansComplaintClickListener complaintListener = new FansComplaintClickListener(this);
FansMuteClickListener mute = new FansMuteClickListener(this);
KiwiFansDialog.Builder builder = new KiwiFansDialog.Builder(getActivity())
.setTopText2(getString(R.string.fans_report))
.setTopListener(complaintListener);
// For a followed host the lower button is the mute toggle, labelled from the current muted value.
// For any other host it only dismisses the dialog.
if (mHostDetail.isFollowed()) {
builder.setBottonText2(getString(mHostDetail.muted == 0 ? R.string.fans_msg_rejection : R.string.fans_msg_cancel_rejection))
.setBottonListener(mute)
.createAndShow();
} else {
builder.setBottonText2(getString(R.string.cancel))
.setBottonListener(new DialogDismissClickListener(this))
.createAndShow();
}
}

private void initHeadViews() {
mHead = KeyboardUtil.inflate(getActivity(), R.layout.fans_host_head);
mLiving = (LinearLayout) mHead.findViewById(R.id.layout_living);
mFollow = (LinearLayout) mHead.findViewById(R.id.layout_follow);
mFansList = (Button) mHead.findViewById(R.id.fans_list);
mLivingImage = (ImageView) mHead.findViewById(R.id.living_image);
mFollowImage = (ImageView) mHead.findViewById(R.id.follow_image);
mLivingText = (TextView) mHead.findViewById(R.id.living_text);
mFollowText = (TextView) mHead.findViewById(R.id.follow_text);
mRecommend =(ImageView) mHead.findViewById(R.id.recommend);
mFansCount = (TextView) mHead.findViewById(R.id.fans_count);
mName = (TextView) mHead.findViewById(R.id.name);
}

private void updateHeadViews() {
// The login state's integer is compared with the host uid to find the user's own page. Own pages
// hide the live and follow controls and show the fans list button instead.
boolean isSelf = AppConfig2.loginState.getValue().intValue() == mHostDetail.uid;
mLiving.setVisibility(isSelf ? View.GONE : View.VISIBLE);
mFollow.setVisibility(isSelf ? View.GONE : View.VISIBLE);
mFansList.setVisibility(isSelf ? View.VISIBLE : View.GONE);
HomeViewBinder.bindHostDetail(mHead, mHostDetail);
// The recommend badge appears only for another user's host that is not followed.
mRecommend.setVisibility(!mHostDetail.isFollowed() && !isSelf ? View.VISIBLE : View.GONE);
if (mHostDetail != null) {
mFollowImage.setVisibility(mHostDetail.isFollowed() ? View.VISIBLE : View.GONE);
mFollowText.setText(mHostDetail.isFollowed() ? getString(R.string.fans_has_follow) : getString(R.string.fans_has_not_follow));
mFollow.setOnClickListener(new FansFollowClickListener(this));
}
if (mLive != null) {
mLivingImage.setVisibility(View.VISIBLE);
try {
// The animation is decoded from a raw resource on each header refresh. A read failure is logged
// and leaves the image view visible with its earlier drawable.
FrameAnimationDrawable drawable = new FrameAnimationDrawable(getResources().openRawResource(R.raw.gif_living));
mLivingImage.setImageDrawable(drawable);
drawable.start();
} catch (IOException e) {
Logger4.error(this, e);
}
mLiving.setOnClickListener(new FansShareClickListener(this));
mLivingText.setText(R.string.fans_living);
} else {
mLivingImage.setVisibility(View.GONE);
mLivingText.setText(R.string.fans_not_living);
}
// The action bar title follows the host name, so it changes when host info replaces the detail.
getActivity().getActionBar().setTitle(mHostDetail.name);
}

/**
 * Static entry point that gives any code holding a fragment reference a header redraw.
 */
public static void refreshHostViews(FansHostFragment binder) {
binder.updateHeadViews();
}

/**
 * Runs on each successful page. The click listener and the host detail are bound again every time,
 * but the header is added to the list only while mNeedHead is set, so it appears once.
 */
final void bindHeadView() {
mFansList.setOnClickListener(new FansEntryClickListener(this));
HomeViewBinder.bindHostDetail(mHead, mHostDetail);
if (mNeedHead) {
addHeaderView(mHead);
mNeedHead = false;
}
}

/**
 * Grid adapter for a post's photos. HomeViewBinder.bindPhotoGrid binds each cell, with the grid's
 * item count passed alongside.
 */
public class PhotoAdapter extends NoScrollGridView.ItemAdapter {
PhotoAdapter() {
super(FansHostFragment.this.getActivity());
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
 * These static helpers give code outside the class access to the fragment's private state through
 * a fragment reference.
 */
public static boolean checkFollowAllowed(FansHostFragment hostFragment) {
return hostFragment.checkFollowAllowed();
}

public static FansVoicePlayer getAudioPlayer(FansHostFragment hostFragment) {
return hostFragment.mAudioPlayer;
}

public static Hosts.HostDetail getHostDetail(FansHostFragment hostFragment) {
return hostFragment.mHostDetail;
}

public static Model.Live getLive(FansHostFragment hostFragment) {
return hostFragment.mLive;
}

/**
 * Stores the path and returns it, so a caller can set and use it in one expression. For request
 * 34, the activity's onActivityResult reads it back and then clears it.
 */
public static String assignPhotoPath(FansHostFragment hostFragment, String photoPath) {
hostFragment.mPhotoPath = photoPath;
return photoPath;
}

}
}
