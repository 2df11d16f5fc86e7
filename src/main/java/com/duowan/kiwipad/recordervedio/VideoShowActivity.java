/*
 * Hosts the short-video list and its inline player. VideoShowListFragment loads pages; its
 * getVideoDetail, or VideoDetailCallback's detail reply, arms a row by setting the static
 * latestUrl, diffPosition and toPlay. The VideoShow event then builds a single
 * VideoPlayerController in that row's frame layout and uses up the url. Full-screen playback goes
 * to VideoPlayActivty with request code 200, and onActivityResult restarts the row at the returned
 * position. Player, playback flags and subscribe target are static fields shared with the
 * callbacks and cleared in onDestroy.
 */
package com.duowan.kiwipad.recordervedio;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.def.Event;
import com.duowan.biz.ui.PullFragment;
import com.duowan.biz.ui.PullListFragment;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.data.DataModel;
import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.data.Model.VideoShowDataResult;
import com.duowan.kiwipad.data.Model.VideoShowItem;
import app.core.ChannelNavigator;
import com.duowan.kiwipad.ui.KiwiActivity;
import com.duowan.mobile.uauth.UAuth;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.core.AppConfig;
import app.core.AppConfig2;
import app.core.AppUtils2;
import app.core.BizFacade;
import app.core.CancelClickListener;
import app.core.MobileNetworkConfirmClickListener;
import app.core.DataCallback;
import app.core.DateParser;
import app.core.DialogHelper;
import app.core.EventSubscribe2;
import app.core.FragmentLayout;
import app.core.HideListRunnable;
import app.core.HomeViewBinder;
import app.core.HttpClient2;
import app.core.HttpDataRequest;
import app.core.Logger4;
import app.core.NetworkHelper;
import app.core.PreferenceStore;
import app.core.ScreenStateReceiver;
import app.core.ScrollListener;
import app.core.ShowActivityProgressUpdater;
import app.core.TimeConverter;
import app.core.VideoPlayerController;
import app.core.ViewBinder;

public class VideoShowActivity extends KiwiActivity {

    // 当前放置videoview的布局
    private static FrameLayout curFrameLayout;
    // videoview帮助类
    private static VideoPlayerController videoViewHelp;
    // 全屏放videoview，其他布局的容器
    private static FrameLayout videoshow_content_fl;
    // listview的容器
    private static FrameLayout videoshow_listview_fl;
    // ListFragment
    private VideoShowListFragment videoShowFragment;
    // 实例化view
    private View instanceVideoView;
    private String url;
    // 记录新视频提示
    private static TextView newNum_tv;
    // log信息
    public static String TAG = "VideoShowActivity";
    // 标记当前位置
    private static int curPosition = 0;
    /**
     * Set when returning from full screen, so the next onResume neither resumes nor stops the old
     * player; onResume clears it again.
     */
    private static boolean isBackRefresh = false;
    /**
     * Subscribe icons keyed by list position. addView fills this map and updateSubscribeState
     * reads it for the visible rows. Because it is static, onDestroy clears it.
     */
    private static Map<Integer, ImageView> map = new HashMap<Integer, ImageView>();

    // 定时器
    private Timer timer;
    // 是否开启定时器标志
    private boolean timerRun = false;
    // 是否重播标记
    private boolean toReplay = false;
    // 视频播放url
    static String latestUrl = "";
    // 是否重新播放
    static boolean toPlay = false;
    // 记录订阅的位置
    static int subscribePosition = -1;
    // 订阅视图
    static ImageView subscribe_iv;
    // 网络提示标志
    private static boolean isNetworkAllowed = false;
    // 记录播放次数
    private int playCount = 0;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted here from
     * the Timer thread run on the UI thread.
     */
    private Handler handler = new Handler();
    // 记录进入的基础时间
    private int enter_time = 0;

    private BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

    public static TextView getNewNumTv() {
        return newNum_tv;
    }

    public static VideoPlayerController setVideoViewHelp(VideoPlayerController controller) {
        videoViewHelp = controller;
        return videoViewHelp;
    }

    public static VideoPlayerController getVideoViewHelp() {
        return videoViewHelp;
    }

    public static VideoShowListFragment getListFragment(VideoShowActivity activity) {
        return activity.videoShowFragment;
    }

    public static boolean isTimerRun(VideoShowActivity activity) {
        return activity.timerRun;
    }

    public static boolean setNetworkAllowed(boolean allowed) {
        return isNetworkAllowed = allowed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.videoshow_activity);
        // Static fields outlive an activity instance, so each creation resets these flags.
        isBackRefresh = false;
        isNetworkAllowed = false;
        // 初始话界面
        videoshow_content_fl = (FrameLayout) findViewById(R.id.videoshow_content_fl);
        videoshow_listview_fl = (FrameLayout) findViewById(R.id.videoshow_listview_fl);
        newNum_tv = (TextView) findViewById(R.id.newnum_tv);

        videoshow_content_fl.setVisibility(View.GONE);
        videoshow_listview_fl.setVisibility(View.VISIBLE);

        timer = new Timer();
        // The first tick comes after one second, then one every second. Ticks run on the Timer
        // thread and only post work to handler.
        timer.schedule(new RefreshTimerTask(), 1000, 1000);
        videoShowFragment = new VideoShowListFragment();
        getFragmentManager().beginTransaction().add(R.id.videoshow_listview_fl, videoShowFragment)
        .commit();
        // 请求登录
        requestLogin(false, null);
        // 注册屏幕监听接口
        registerScreenReceiver();
        // 注册网络状态接口
        Event.NetworkStatusChanged.register(this, "onNetworkStatusChanged");
        // 记录进入时间
        enter_time = (int) System.currentTimeMillis();
    }

    /**
     * Registered and unregistered by this method name as a string, so renaming the method breaks
     * both calls. Losing the network stops the player, clears the playing row and hides the
     * new-video tip. Regaining the network does nothing here.
     */
    public void onNetworkStatusChanged(Boolean vaildNetwork) {

        if (!vaildNetwork) {

            if (videoViewHelp != null) {

                videoViewHelp.stopPlayback();

                if (videoShowFragment != null) {

                    videoShowFragment.setDiffPosition(-1);
                    setToPlay(false);

                    videoShowFragment.notifyDataSetChanged();
                }

            }

            newNum_tv.setVisibility(View.GONE);
        }
    }

    // 记录列表滑动出现的view，以方便改变状态
    public void addView(Integer position, ImageView view) {

        // A later view for the same position replaces the earlier one.
        map.put(position, view);
    }

    public VideoShowListFragment getVsf() {

        return videoShowFragment;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        Logger4.info(TAG, "onConfigurationChanged");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // timerRun is true only between onResume and onPause and is exposed through isTimerRun.
        timerRun = true;
        // 当前不是在全屏播放
        if (videoViewHelp != null && !isBackRefresh) {

            if (videoShowFragment != null) {

                Logger4.info(TAG, "diffPosition: " + videoShowFragment.getDiffPosition());

                // A row still marked as playing resumes. Otherwise the leftover player is stopped.
                if (videoShowFragment.getDiffPosition() != -1) {

                    videoViewHelp.resumeVideo();
                    Logger4.error(TAG, "restore position diffPosition: "
                            + videoShowFragment.getDiffPosition());
                } else {

                    videoViewHelp.stopPlayback();
                    Logger4.error(TAG, "release position: " + videoShowFragment.getDiffPosition());
                }

            }

        }
        // Cleared here so that only the first resume after full screen is skipped.
        isBackRefresh = false;
    }

    @Override
    public void onPause() {

        super.onPause();
        timerRun = false;
        if (videoViewHelp != null) {

            videoViewHelp.pauseVideo();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public boolean getToReplay() {
        return toReplay;
    }

    public void setToReplay(boolean toReplay) {
        this.toReplay = toReplay;
    }

    public void setToPlay(boolean toPlay) {
        VideoShowActivity.toPlay = toPlay;
    }

    public boolean getToPlay() {

        return toPlay;
    }

    @EventSubscribe2(event = Event_Axn.VideoShow)
    public void videoShow(FrameLayout frameLayout, String url) {

        // 没有待播放的url
        if (TextUtils.isEmpty(latestUrl)) {

            // latestUrl is set by VideoDetailCallback or getVideoDetail and nulled below, so each
            // armed url starts playback once.
            return;
        }

        if (videoViewHelp != null) {

            // The previous row's player is reset and stopped before a new controller replaces it
            // in the static field.
            videoViewHelp.resetProgressUi();
            videoViewHelp.showControls();
            videoViewHelp.stopPlayback();
        }

        curFrameLayout = frameLayout;
        videoViewHelp = new VideoPlayerController(this, curFrameLayout, videoshow_listview_fl,
                videoshow_content_fl);
        // curPosition holds the offset returned from full screen, or 0 otherwise. It is reset
        // right after use so later rows start from the beginning.
        videoViewHelp.setPosition(curPosition);
        videoViewHelp.playVideo(latestUrl);
        Logger4.info(TAG, "start video  url: " + latestUrl + " diffposition: "
                + videoShowFragment.getDiffPosition());
        curPosition = 0;
        latestUrl = null;
        // Counts every started playback; onDestroy reports the total.
        playCount++;

    }

    @EventSubscribe2(event = Event_Axn.VideoShowFail)
    public void videoShowFail(Boolean stop) {

        if (videoShowFragment != null) {
            // Marks the row that was about to play as unplayable, and the range check covers a
            // list that changed in the meantime.
            int position = videoShowFragment.getWillPlayPosition();

            if (position >= 0 && position < videoShowFragment.getVideoCount()) {

                Model.VideoShowItem item = (Model.VideoShowItem) videoShowFragment.getItem(position);
                item.canPlay = false;
            }

            videoShowFragment.notifyDataSetChanged();
        }

    }

    private void registerScreenReceiver() {

        if (screenReceiver != null) {

            IntentFilter screenFilter = new IntentFilter();
            // Screen on and off broadcasts both go to ScreenStateReceiver.
            screenFilter.addAction(Intent.ACTION_SCREEN_ON);
            screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(screenReceiver, screenFilter);

        }
    }

    private void unregisterScreenReceiver() {

        unregisterReceiver(screenReceiver);
        // Nulling the field makes any later registerScreenReceiver call do nothing.
        screenReceiver = null;
    }

    @Override
    protected void onDestroy() {

        // Releases, in order, the timer, the network listener, the player and the screen receiver,
        // then reports stay time and play count. Stay time is the int difference of two truncated
        // currentTimeMillis values divided by 1000. The truncation cancels out in the difference
        // while it stays under about 24 days, so 95,000 ms gives 95.
        super.onDestroy();

        if (timer != null) {

            timer.cancel();
        }

        Event.NetworkStatusChanged.unregister(this, "onNetworkStatusChanged");

        if (videoViewHelp != null) {

            videoViewHelp.stopPlayback();
        }

        // 注销屏幕监听接口
        unregisterScreenReceiver();
        // 统计停留时长，单位是秒
        BizFacade.onEventWithValueInt("20169", "duration",
                (((int) System.currentTimeMillis() - enter_time) / 1000));
        // 统计播放次数
        BizFacade.onEventWithValueInt("20168", "playCount", playCount);
        // The static player and views are cleared after playback stops, because they would
        // otherwise keep this activity's views reachable once it is gone.
        videoViewHelp = null;

        curFrameLayout = null;

        videoshow_content_fl = null;
        videoshow_listview_fl = null;

        subscribe_iv = null;
        map.clear();
    }

    @Override
    public void onBackPressed() {

        // In landscape with a player, back leaves full screen instead of closing the activity.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                && videoViewHelp != null) {

            videoViewHelp.showControls();
            videoViewHelp.exitFullScreen();

        } else {

            super.onBackPressed();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // 是否重播
        if (resultCode == RESULT_OK&& requestCode == 200) {

            // Request code 200 matches toPlayActivity. Android delivers this result before
            // onResume, so the isBackRefresh flag set below makes that onResume skip the old
            // player.
            toReplay = true;

            // The returned playback position becomes curPosition, which videoShow passes to the
            // next player.
            curPosition = data.getIntExtra("videoview_currentposition", 0);
            boolean subscribed = data.getBooleanExtra("videoview_subscribe", false);

            // The subscribe state chosen in full screen is copied to every row with the same aid.
            if (videoShowFragment != null)
                videoShowFragment.setItemSubscribeState(subscribed, videoShowFragment.getDiffPosition());

            // Requests the last vid's detail again. Its reply re-arms latestUrl for the same row,
            // and playback then starts from curPosition.
            videoShowFragment.selfRequest();

            isBackRefresh = true;

        }

    }

    /**
     * Needs a playing row and a non-null player. It sends url, position, title, aid and subscribe
     * state, and onActivityResult reads position and subscribe state back under the same keys.
     */
    public void toPlayActivity() {

        Model.VideoShowItem item = videoShowFragment.getItem(videoShowFragment.getDiffPosition());
        int curPosition = videoViewHelp.getCurrentPosition();
        String url = videoViewHelp.getVideoUrl();

        Intent intent = new Intent(this, VideoPlayActivty.class);
        intent.putExtra("videoview_url", url);
        intent.putExtra("videoview_currentposition", curPosition);
        intent.putExtra("videoview_title", item.video_title);
        intent.putExtra("videoview_aid", item.aid);
        intent.putExtra("videoview_subscribe", item.subscribe_state);
        startActivityForResult(intent, 200);
    }

    // 订阅
    public void subscribe(ImageView view, int position, String aid) {

        // There are three paths. Without a login, the login flow opens. With a login but no
        // session id, the target is saved and a session is requested, and LoginCallback calls this
        // method again. With a session id, the subscribe request is sent.
        if (!BizFacade.isUserLoggedIn()) {
            ChannelNavigator.openLoginFlow(this, false);

        } else {

            VideoShowModel binder = ViewBinder.newInstance(VideoShowModel.class);
            String sessionId = binder.getSessionId();

            if (TextUtils.isEmpty(sessionId)) {

                // The static position and view tell VideoDetailCallback.onSubscribeResult which
                // row and icon to update.
                VideoShowActivity.subscribePosition = position;
                VideoShowActivity.subscribe_iv = view;
                requestLogin(true, aid);
            } else {

                Logger4.info(TAG, "sessionId: " + sessionId);
                Logger4.info(TAG, "subscribe position: " + position);
                BizFacade.onEventWithValue("20166", "subscribeClick");
                // These are recorded before the connectivity check, so they are set even when no
                // request goes out.
                VideoShowActivity.subscribePosition = position;
                VideoShowActivity.subscribe_iv = view;
                HttpClient2.HttpRequest request = new HttpClient2.HttpRequest();
                request.put("aid", aid);
                request.put("session_id", sessionId);

                if (NetworkHelper.isConnected(this)) {

                    ViewBinder.newInstance(DataModel.class).subscribe(request);
                } else {

                    Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
                }

            }
        }

    }

    // 请求登录
    private void requestLogin(boolean subscribe, String aid) {

        // Does nothing unless the user is logged in, the network is up and no session id is stored
        // yet. LoginCallback handles the reply.
        if (BizFacade.isUserLoggedIn()) {

            boolean isNetConnected = NetworkHelper.isConnected(this);

            if (!isNetConnected) {

                Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
            } else {
                VideoShowModel binder = ViewBinder.newInstance(VideoShowModel.class);
                String sessionId = binder.getSessionId();

                if (TextUtils.isEmpty(sessionId)) {
                    LoginCallback mLoginHandler = new LoginCallback(subscribe, aid);
                    HttpClient2.HttpRequest request = new HttpClient2.HttpRequest();
                    // The yyuid parameter is the login state value turned into a string.
                    request.put("yyuid", "" + AppConfig2.loginState.getValue() + "");
                    String ticket = UAuth.getToken("YOUR_APP_ID");
                    request.put("ticket", ticket);
                    request.put("appid", "YOUR_APP_ID");

                    mLoginHandler.load(request, true);
                }
            }
        }
    }

    // 登录回调
    public class LoginCallback extends HttpDataRequest {

        /**
         * Records whether to repeat subscribe once the login reply arrives, and for which aid.
         */
        private boolean subscribeAfterLogin = false;
        private String aid = "";
        // 最大訪問網絡請求登錄的次數
        public final int maxLoginAttempts = 3;
        // 當前訪問次數
        private int loginAttempts = 0;

        public LoginCallback(boolean subscribe, String aid) {
            super(AppConfig.LOGIN_URL);
            subscribeAfterLogin = subscribe;
            this.aid = aid;
        }

        @Override
        protected void onResult(boolean success, HttpClient2.HttpRequest request, String jsonValue) {
            // Each instance handles at most three replies, and later ones are only logged.
            if (loginAttempts >= maxLoginAttempts) {
                Logger4.info(TAG, "fail to login time: " + loginAttempts);
                return;
            }
            loginAttempts++;

            if (success) {

                com.duowan.kiwipad.recordervedio.VideoShowModel.LoginBeanResult resultBean = AppUtils2
                        .fromJson2(jsonValue,
                                com.duowan.kiwipad.recordervedio.VideoShowModel.LoginBeanResult.class);

                // The session id is stored only when the reply parses and has a data part.
                if (resultBean != null && resultBean.data != null) {

                    VideoShowModel binder = ViewBinder.newInstance(VideoShowModel.class);

                    // 存储session_id
                    binder.setSessionId(resultBean.data.session_id);
                }

                // Runs whether or not a session id was stored above. It uses the static view and
                // position, which subscribe sets before asking for the login.
                if (subscribeAfterLogin) {

                    subscribe(subscribe_iv, subscribePosition, aid);
                }

            }

        }
    }

    public class RefreshTimerTask extends TimerTask {
        /**
         * Gives ShowActivityProgressUpdater, which receives this task, access to the outer
         * activity.
         */
        public final VideoShowActivity activity = VideoShowActivity.this;

        @Override
        public void run() {

            // Work is posted to the main-thread handler because the Timer thread cannot touch
            // views.
            handler.post(new ShowActivityProgressUpdater(this));
        }
    }

    /**
     * List of short videos. diffPosition is the row now playing (-1 for none) and willPlayPosition
     * is the row whose detail was last requested. Both are package-visible so the two callbacks
     * can set them.
     */
    @FragmentLayout(layout = R.layout.pull_list_fragment)
    public static class VideoShowListFragment extends PullListFragment<VideoShowItem> {

        // 记录当前播放视频的position
        int diffPosition = -1;
        // 记录将要播放的视频
        int willPlayPosition = 0;
        // 请求视频数据
        @ViewBinder.EventBinding(target = DataModel.class)
        private DataCallback mHandler = new VideoListCallback(this);
        // 请求播放详细信息
        @ViewBinder.EventBinding(target = DataModel.class)
        private DataCallback mDetail = new VideoDetailCallback(this);
        // 当前视频的vid
        private String vid;
        // 一次性刷新数量
        public static final int PAGEZIE = 10;

        private Model.VideoShowItem mLatestVideoShowItem;

        /**
         * Stays true until the first handleNewVideoResult finishes.
         */
        private boolean isFirst = true;

        private void initListView() {
            mPullView.getView().setOnScrollListener(new ScrollListener(this));
        }

        void handleVideoShowData(VideoShowDataResult result) {

            boolean needStop = false;

            // On the first page (curOffset "1"), playback stops when the reply has no videos. On
            // later pages it stops only when the reply is missing or failed, so a successful
            // load-more with zero videos keeps playing.
            if (result != null && "1".equals(result.curOffset)) {

                needStop = !(result.videoShowData != null && result.videoShowData.video != null
                        && result.videoShowData.video.size() != 0);
            } else {

                needStop = result == null ? false : result.success;
                needStop = !needStop;
            }

            // 此次刷新无数据，所有视频均已播放或者下架清空停止播放
            if (needStop && getVideoViewHelp() != null) {

                // Clearing diffPosition means the next redraw marks no row as playing.
                diffPosition = -1;
                getVideoViewHelp().stopPlayback();
            }

        }

        void handleNewVideoResult(VideoShowDataResult result) {
            // 默认显示方式
            if (result != null && "1".equals(result.curOffset)
                    && result.videoShowData != null && result.videoShowData.video != null) {

                // Only a first-page reply with a video list shows the tip. refNum is how many rows
                // replaceItems counts as newer than the stored start time.
                getNewNumTv().setVisibility(View.VISIBLE);

                // 记录刷新后视频的数目
                int refNum = 0;

                if (result.videoShowData != null) {
                    refNum = replaceItems(result.videoShowData.video);
                }

                String tipStr = "";

                // 无新视频
                if (refNum == 0) {

                    // Nothing newer than the stored start time. Item 0 is started only if it
                    // exists and is not already the playing row.
                    tipStr = "暂无更多视频";
                    if (diffPosition != 0 && !result.videoShowData.video.isEmpty()) {

                        getVideoDetail(0, result.videoShowData.video.get(0).vid);
                    }

                    // On the very first load with nothing new, the tip is hidden at once and the
                    // delayed hide is skipped.
                    if (isFirst) {
                        getNewNumTv().setVisibility(View.GONE);
                        isFirst = false;
                        return;
                    }
                }
                // 有新视频替换
                else if (refNum > 0) {

                    // New videos always start row 0, whatever was playing before.
                    tipStr = "发现" + refNum + "个新视频";
                    toPlay = true;
                    getVideoDetail(0, result.videoShowData.video.get(0).vid);
                }

                // 显示tip提示
                getNewNumTv().setText(tipStr);

                // 延迟隐藏提示
                Handler mHandler = new Handler();
                // HideListRunnable runs 2000 ms later on this thread's looper.
                mHandler.postDelayed(new HideListRunnable(this), 2000);

            } else {
                getNewNumTv().setVisibility(View.GONE);
            }

            isFirst = false;

        }

        public int getWillPlayPosition() {

            return willPlayPosition;
        }

        /**
         * Every row sharing the target row's aid gets the flag, which needs that aid to be
         * non-null. Visible icons are then changed straight from map, only to the subscribed image
         * and disabled, never back. A position out of range skips the flag update but still
         * refreshes the icons.
         */
        void updateSubscribeState(boolean subscribe, int position) {

            if (position >= 0 && position < getItemCount()) {

                // 当前更新视频
                Model.VideoShowItem currItem = getItem(position);

                for (int pos = 0; pos < getItemCount(); pos++) {

                    Model.VideoShowItem item = getItem(pos);

                    if (item.aid.equals(currItem.aid)) {

                        item.subscribe_state = subscribe;
                    }

                }

            }

            // The visible range is used directly as item positions and as map keys.
            int first = mPullView.getView().getRefreshableView().getFirstVisiblePosition();
            int last = mPullView.getView().getRefreshableView().getLastVisiblePosition();

            for (int pos = first; pos <= last; pos++) {

                Model.VideoShowItem item = getItem(pos);
                ImageView view = map.get(pos);

                if (view != null && item.subscribe_state && BizFacade.isUserLoggedIn()) {

                    view.setImageResource(R.drawable.showvideo_subscribe_off);
                    view.setEnabled(false);

                    Logger4.info(TAG, "update subscribe true position: " + pos);
                }

            }

        }

        /**
         * Makes the same aid-wide flag update as updateSubscribeState, but redraws the whole list
         * instead of touching cached icons.
         */
        void setItemSubscribeState(boolean subscribe, int position) {

            if (position >= 0 && position < getItemCount()) {

                Model.VideoShowItem currItem = getItem(position);

                for (int pos = 0; pos < getItemCount(); pos++) {

                    Model.VideoShowItem item = getItem(pos);

                    if (item.aid.equals(currItem.aid)) {

                        item.subscribe_state = subscribe;
                    }

                }

            }

            notifyDataSetChanged();

        }

        public void setSelection(int position) {

            // Skips the call when the list view is not available.
            if (mPullView.getView() != null) {

                mPullView.getView().getRefreshableView().setSelection(position);
            }
        }

        // 统计比上次记录的起始时间更新的视频数
        private int replaceItems(List<VideoShowItem> videos) {

            // 计数器
            int count = 0;

            // 记录本次刷新最后一项的开始时间
            PreferenceStore pre = PreferenceStore.getInstance(BaseApp.gContext);
            // The stored time is the first row's upload_end_time, written by VideoListCallback
            // after the previous first-page load. When it is empty, every video counts as new. The
            // caller passes a non-null list.
            String start_time = pre.get("videoshow_start_time", "");

            // 获取的起始时间为空
            if (TextUtils.isEmpty(start_time)) {

                // 全部视为新视频
                count = videos.size();
            }
            else if (videos != null || videos.size() != 0) {

                // Walks the list from the top and stops at the first video whose upload_start_time
                // is later than the stored time; count becomes the number of rows after it. For
                // example, 10 videos with the first later one at index 2 give 10 - 2 - 1 = 7. If
                // no video is later, the count stays 0.
                long time1 = TimeConverter.toMillis(DateParser.parse(start_time));

                for (int index = 0; index < videos.size(); index++) {

                    VideoShowItem videoShowItem = videos.get(index);
                    long time2 = TimeConverter.toMillis(DateParser.parse(videoShowItem.upload_start_time));

                    if (time2 > time1) {

                        count = videos.size() - index - 1;
                        break;
                    }

                }
            }

            return count;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {

            super.onViewCreated(view, savedInstanceState);

            // 24 * 60 * 60 * 1000 is one day in milliseconds, 86,400,000.
            setValidTime(24 * 60 * 60 * 1000);

        }

        @Override
        public void bindView(View view, VideoShowItem data) {

            HomeViewBinder.bindVideoShowItem(getPosition(data), getActivity(), view, data);
        }

        @Override
        protected void onItemClicked(VideoShowItem data) {

        }

        @Override
        protected void loadData(PullFragment.RefreshType refType) {

            // Offline, the player is stopped and the tip hidden, but the list request below is
            // still sent.
            boolean isNetConnected = NetworkHelper.isConnected(getActivity());

            if (!isNetConnected) {

                if (getVideoViewHelp() != null) {

                    diffPosition = -1;
                    getVideoViewHelp().stopPlayback();
                }

                getNewNumTv().setVisibility(View.GONE);

            }

            VideoShowModel binder = ViewBinder.newInstance(VideoShowModel.class);
            String sessionId = binder.getSessionId();

            int page = (getItemCount() / PAGEZIE) + 1;
            // Load-more asks for the page after the rows already held, in pages of PAGEZIE.
            // Holding 20 rows gives page 3, and 25 rows also gives page 3 by integer division. Any
            // other refresh starts at page 1.
            if (refType == PullFragment.RefreshType.LoadMore) {
                page = (getItemCount() / PAGEZIE) + 1;
            } else {
                page = 1;
            }

            HttpClient2.HttpRequest request = new HttpClient2.HttpRequest();
            request.put("page", page + "");
            request.put("pagesize", PAGEZIE + "");
            // The session id can still be empty when no login reply has stored one.
            request.put("session_id", sessionId);
            request.put("start_time", "");

            ViewBinder.newInstance(DataModel.class).refreshVideoList(this.getListTag(), request);

            Logger4.info(TAG, "----------refresh----------");
        }

        private String getListTag() {
            return "videoshowlist";
        }

        @Override
        protected int[] getLayoutIds() {

            return new int[] { R.layout.videoshowlist_another_item, R.layout.videoshowlist_single_item };
        }

        @Override
        public int getColumnCount(int position) {

            // diffPosition -1 never matches, so with nothing playing every row reports 1.
            return (position == diffPosition ? 0 : 1);
        }

        private boolean checkNetworkAndConfirm() {

            String type = NetworkHelper.getNetworkType(getActivity());

            boolean needConfirm = false;

            // A dialog appears only on 2G or 3G while mobile data has not been accepted; the
            // method then returns false, and the dialog's listeners decide what follows. Any other
            // network type sets the static flag. After that, a later 2G/3G check passes without
            // asking until onCreate resets the flag.
            if ("2G".equals(type) || "3G".equals(type)) {

                needConfirm = !isNetworkAllowed;
            }

            if (!needConfirm) {

                setNetworkAllowed(true);
            } else {

                View confirmView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.videoshownetwork_dialog, null);
                Button surt_btn = (Button) confirmView.findViewById(R.id.sure);
                Button cancel_btn = (Button) confirmView.findViewById(R.id.cancel);
                Dialog sureDialog = DialogHelper.create(getActivity(), confirmView);
                sureDialog.show();

                surt_btn.setOnClickListener(new MobileNetworkConfirmClickListener(this, sureDialog));

                cancel_btn.setOnClickListener(new CancelClickListener(this,sureDialog));

            }

            return isNetworkAllowed;
        }

        public void getVideoDetail(int willPlayPosition, String vid) {

            // Nothing happens while the mobile-data confirmation is pending.
            boolean allowed = checkNetworkAndConfirm();

            if (allowed) {

                // 记录将要播放的position
                this.willPlayPosition = willPlayPosition;
                this.vid = vid;
                // willPlayPosition must index an existing row, because getItem is called without a
                // range check.
                Model.VideoShowItem item = getItem(willPlayPosition);

                // A url cached by an earlier detail reply plays at once by arming latestUrl and
                // diffPosition. Otherwise the detail is requested from DataModel, and
                // VideoDetailCallback handles the detail reply.
                if (!TextUtils.isEmpty(item.video_url)) {

                    Logger4.info(TAG, willPlayPosition + " position has url: " + item.video_url);

                    latestUrl = item.video_url;
                    diffPosition = this.willPlayPosition;
                    toPlay = true;
                    notifyDataSetChanged();

                } else {

                    Logger4.info(TAG, "video detail request vid: " + vid);
                    HttpClient2.HttpRequest request = new HttpClient2.HttpRequest();
                    request.put("vid", vid);

                    if (NetworkHelper.isConnected(getActivity())) {

                        ViewBinder.newInstance(DataModel.class).findeVideoDetail(request);
                    } else {

                        Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT).show();
                    }

                }

            }

        }

        /**
         * Works like the two-argument form, but when offline it also makes the two given views
         * visible again.
         */
        public void getVideoDetail(View fl_view, View view, int willPlayPosition, String vid) {

            boolean allowed = checkNetworkAndConfirm();

            if (allowed) {

                // 记录将要播放的position
                this.willPlayPosition = willPlayPosition;
                this.vid = vid;
                Model.VideoShowItem item = getItem(willPlayPosition);

                if (!TextUtils.isEmpty(item.video_url)) {

                    Logger4.info(TAG, willPlayPosition + " position has url: " + item.video_url);

                    latestUrl = item.video_url;
                    diffPosition = this.willPlayPosition;
                    toPlay = true;
                    notifyDataSetChanged();

                } else {

                    Logger4.info(TAG, "video detail request vid: " + vid);
                    HttpClient2.HttpRequest request = new HttpClient2.HttpRequest();
                    request.put("vid", vid);

                    if (NetworkHelper.isConnected(getActivity())) {

                        ViewBinder.newInstance(DataModel.class).findeVideoDetail(request);
                    } else {

                        Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT).show();

                        // 显示加载图
                        fl_view.setVisibility(View.VISIBLE);
                        view.setVisibility(View.VISIBLE);

                    }

                }

            }

        }

        public int getVideoCount() {

            return getItemCount();
        }

        public void setDiffPosition(int position) {

            this.diffPosition = position;
        }

        /**
         * Requests the last vid's detail again without checking the cached url or the mobile-data
         * prompt. willPlayPosition is unchanged, so the reply applies to the same row.
         */
        public void selfRequest() {

            Logger4.info(TAG, "video detail request vid: " + vid);
            HttpClient2.HttpRequest request = new HttpClient2.HttpRequest();
            request.put("vid", vid);

            if (NetworkHelper.isConnected(getActivity())) {

                ViewBinder.newInstance(DataModel.class).findeVideoDetail(request);
            } else {

                Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
            }

        }

        public int getDiffPosition() {

            return this.diffPosition;
        }

    }

}
