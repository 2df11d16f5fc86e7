/*
 * Runs a live channel screen as an Android activity. It copies query parameters of a VIEW URI into
 * intent extras and may sync login with a calling app. On each resume it joins the channel named
 * by the sid extras, and on each pause it quits it again. Orientation changes switch the media and
 * interaction fragments in and out of full screen, and a shared timestamp lets each switch report
 * how long the previous orientation lasted. Event-bus handlers react to kick-outs, network
 * changes, upgrades, channel switches and requests to show news-detail or comment fragments.
 * joinChannel returns early while mIsActive is false, so a join requested while stopped or paused
 * has no effect.
 */
package com.duowan.kiwipad.channelpage;

import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.def.Event;
import com.duowan.biz.def.E_Interface_App;
import com.duowan.biz.def.Event_App;
import com.duowan.biz.login.LoginModel;
import com.duowan.biz.multirate.MultiRateModule;
import com.duowan.biz.yyprotocol.game.GameEnumConstant;
import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.channelpage.gamenews.GameMessageComment;
import com.duowan.kiwipad.channelpage.gamenews.NewsDetails;
import com.duowan.kiwipad.channelpage.interactarea.InteractArea;
import com.duowan.kiwipad.channelpage.mediaarea.MediaArea;
import com.duowan.kiwipad.channelpage.utils.ChannelDialogHelper;
import com.duowan.kiwipad.channelpage.utils.VideoFrameInfo;
import com.duowan.kiwipad.channelpage.widgets.core.NaughtyActivity;
import com.duowan.kiwipad.data.DataModel;
import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.upgrade.UpgradeDialog;
import com.duowan.mobile.uauth.UAuth;
import com.duowan.sdk.channel.ChannelModule;
import com.duowan.sdk.def.E_Interface_Biz;
import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.net.UpdateModule;
import com.duowan.sdk.upgrade.UpgradeModule;

import app.core.AppConfig;
import app.core.AppConfig2;
import app.core.AppEvent;
import app.core.AppLifecycleHelper;
import app.core.AppConfig3;
import app.core.AppUtils2;
import app.core.AutoBind;
import app.core.EventSubscribe2;
import app.core.BaseEventListener;
import app.core.FragmentLayout;
import app.core.BizFacade;
import app.core.ChannelConfig;
import app.core.ChannelInitTask;
import app.core.ActivityLayout;
import app.core.DynamicActivityState;
import app.core.EventBus;
import app.core.EventSubscribe;
import app.core.EventSubscriber;
import app.core.FullScreenClickHandler;
import app.core.HttpClient2;
import app.core.InterestingGameTask;
import app.core.JoinChannelTask;
import app.core.JoinChannelWithExtrasTask;
import app.core.LandscapeOrientationController;
import app.core.LayoutRestoreListener;
import app.core.LazyView;
import app.core.Logger;
import app.core.NetworkHelper;
import app.core.ServiceLocator;
import app.core.SystemUiHelper;
import app.core.ToastUtil;
import app.core.UpgradeFlags;
import app.core.ViewBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@ActivityLayout(R.layout.activity_channelpage)
@AutoBind
public class ChannelPage extends NaughtyActivity {
    private static final String TAG = "ChannelPage";

    /**
     * Calling packages listed here are excluded from syncLoginFromCaller, so a launch from them
     * neither changes the login nor sends the caller report event.
     */
    private static final List<String> NOT_SYNC_LOGIN = new ArrayList<String>();

    /**
     * Delay before mAddInterestingGameId runs after onResume when a game id is present; onPause
     * removes the pending callback from KiwiApplication.gMainHandler.
     */
    private static final long INTERESTING_TIME = TimeUnit.MINUTES.toMillis(5);

    static {
        NOT_SYNC_LOGIN.add("com.example.lolbox");
        NOT_SYNC_LOGIN.add("com.example.test");
    }

    /**
     * onCreate dereferences both areas through initWindow and bindMediaAreaClick, so they must
     * already be bound by the time super.onCreate returns.
     */
    @FragmentLayout(R.id.interact_area)
    private InteractArea mInteractArea;
    @FragmentLayout(R.id.media_area)
    private MediaArea mMediaArea;
    /**
     * Lazily created frame that hosts the news-detail and comment fragments; it is hidden in full
     * screen and slid up or down by zoom.
     */
    private LazyView<FrameLayout> mMessageDetailFl;

    /**
     * Created in initWindow before setFullScreen first uses it; later calls to setFullScreen rely
     * on it being non-null.
     */
    private LandscapeOrientationController mLandscapeReversal;

    /**
     * Set in onStart and onResume, cleared in onStop and onPause.
     */
    private boolean mIsActive = false;

    /**
     * While this is false on a mobile network, onResume shows the mobile-network dialog instead of
     * joining; setAgree2G3G changes it.
     */
    private boolean mAgreeUsing2G3G = false;

    private Runnable mAddInterestingGameId = new InterestingGameTask(this);

    private LazyView<AnimationPanel> mAnimationPanel;

    /**
     * Uptime in milliseconds at which the current orientation segment began; 0 means no segment
     * has started yet, so reportPageDuration sends nothing on its first call.
     */
    private long mSwitchTimestamp = 0;

    /**
     * Set when syncLoginFromCaller logs the current user out; the next onResume clears it and
     * joins 500 ms later instead of at once.
     */
    private boolean mNextJoinDelay = false;

    /**
     * Registered only when syncLoginFromCaller starts a login for a caller-supplied account. If
     * that login fails (subscription 1), the page joins without it and unregisters the listener,
     * so a later failure does not trigger a second join; onDestroy also unregisters it in case it
     * never fired.
     */
    BaseEventListener mLoginCallback = new BaseEventListener() {
        @EventBus.Subscribe(1)
        public void onLoginFail(int reason, int channelId) {
            joinChannel(null);
            EventBus.unregister(mLoginCallback);
        }
    };

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        // Must run before syncLoginFromCaller, which reads the username and password extras that a
        // VIEW URI supplies.
        parseIntentUri();
        syncLoginFromCaller();
        initWindow();
        bindMediaAreaClick();
        addVideoFrame();
        // The same event is fired with true from onDestroy, so subscribers can tell creation from
        // destruction.
        Event_Axn.ChannelPageFinish.fire(false);
    }

    @Override
    public void onStart() {
        mIsActive = true;
        super.onStart();
    }

    @Override
    public void onStop() {
        mIsActive = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Event_Axn.ChannelPageFinish.fire(true);
        EventBus.unregister(mLoginCallback);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        mIsActive = false;
        Log.d("quit channel", "clear channel res");
        // The flag names the orientation in use now, which is the one whose segment is ending.
        reportPageDuration(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        // The channel is quit on every pause, and onResume joins it again.
        quitChannelModule();
        super.onPause();

        KiwiApplication.gMainHandler.removeCallbacks(mAddInterestingGameId);
        ViewBinder.execute(new ChannelInitTask(this));
    }

    @Override
    public void onResume() {
        mIsActive = true;
        super.onResume();

        checkUpgrade();

        // A launch with the fullscreen extra forces landscape again on every resume, not only the
        // first.
        if (getIntent().getBooleanExtra("fullscreen", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Starts a fresh duration segment, so time spent paused is not counted toward either
        // orientation.
        mSwitchTimestamp = SystemClock.uptimeMillis();
        // On a mobile network without consent, only the dialog is shown; joining, the game-id task
        // and the volume calls are all skipped.
        if (NetworkHelper.isMobileNetwork(BaseApp.gContext) && !mAgreeUsing2G3G) {
            ChannelDialogHelper.showMobileNetDialog(this);
        } else {
            // A mobile-network dialog that is still showing also blocks the join;
            // onNetworkStatusChanged and joinChannelIfAble join only after it is gone.
            if (!ChannelDialogHelper.hasMobileNetDialog(this)) {
                if (mNextJoinDelay) {
                    mNextJoinDelay = false;
                    joinChannelDelayed(null, 500);
                } else {
                    joinChannel(null);
                }
            }

            // getGameId returns -1 when the game_id extra is missing, so the delayed task is only
            // scheduled for a known game.
            if (-1 != getGameId()) {
                KiwiApplication.runAsyncDelayed(mAddInterestingGameId, INTERESTING_TIME);
            }

            ChannelConfig.captureVolume();
            ChannelConfig.restoreVolume();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration c) {
        super.onConfigurationChanged(c);
        applyOrientation(c.orientation);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        // exitChannelPage quits the channel module before finishing.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            exitChannelPage();
            handled = true; // 如果是直播页的返回键事件，说明我们已经处理过了，不需要让父类继续处理
        } else {
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    public void finish() {
        // For a normal user the caller gets the stored account name and password back with result
        // code 910.
        if (BizFacade.isNormalUser()) {
            Intent nfs = new Intent();
            nfs.putExtra("username", AppConfig2.userAccount.getValue().username);
            nfs.putExtra("password", AppConfig2.userAccount.getValue().password);
            setResult(910, nfs);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 20 with RESULT_OK logs in with the returned credentials; data is
        // dereferenced without a null check.
        if (requestCode == 20 && resultCode == RESULT_OK) {
            ViewBinder.newInstance(LoginModel.class)
                    .userLogin(data.getStringExtra("username"),
                            data.getStringExtra("password"));
        }

    }

    public boolean isAgree2G3G() {
        return mAgreeUsing2G3G;
    }

    public void setAgree2G3G(boolean bool) {
        mAgreeUsing2G3G = bool;
    }

    public void reJoinChannel() {
        joinChannel(null);
    }

    private void syncLoginFromCaller() {
        // for third open
        String cpn = getCallingPackage();
        // getCallingPackage is non-empty only when the page was started for a result, so plain
        // launches, launches from this app and excluded callers skip the sync.
        if (!TextUtils.isEmpty(cpn) && !cpn.equals(getPackageName()) && !NOT_SYNC_LOGIN.contains(cpn)) {
            Intent thirdIntent = getIntent();
            String account = thirdIntent.getStringExtra("username");
            // With no username from the caller, a logged-in user is logged out and the next join
            // is delayed so the join happens after the logout.
            if (TextUtils.isEmpty(account)) {
                if (BizFacade.isUserLoggedIn()) {
                    // logout and delay 500ms join channel
                    ViewBinder.newInstance(LoginModel.class).logOut();
                    mNextJoinDelay = true;
                }
            } else {
                // A login starts only when nobody is logged in or a different account is; if the
                // same account is already logged in, nothing changes.
                if (!BizFacade.isUserLoggedIn() || !AppConfig2.userName.getValue().equals(account)) {
                    EventBus.register(LoginModel.class, mLoginCallback);
                    ViewBinder.newInstance(LoginModel.class).userLogin(account,
                            thirdIntent.getStringExtra("password"));
                }
            }

            BizFacade.onEventWithValue("10034", cpn);
        }
    }

    private void parseIntentUri() {
        Intent intent = getIntent();
        // Only VIEW intents carry a URI to parse; other launches keep their extras as given.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (null != uri) {
                try {
                    // Long.valueOf and Integer.valueOf throw on a missing or non-numeric
                    // parameter. Extras already put stay, and the later ones are skipped. For
                    // example, a URI with sid=5 and no sub_sid stores sid 5, stops at sub_sid, and
                    // joinChannel then uses -1 for sub_sid.
                    intent.putExtra("sid", Long.valueOf(uri.getQueryParameter("sid")));
                    intent.putExtra("sub_sid", Long.valueOf(uri.getQueryParameter("sub_sid")));
                    intent.putExtra("snapshot", uri.getQueryParameter("snapshot"));
                    intent.putExtra("online_count", Integer.valueOf(uri.getQueryParameter("online_count")));
                    intent.putExtra("game_id", Integer.valueOf(uri.getQueryParameter("game_id")));
                    intent.putExtra("username", uri.getQueryParameter("username"));
                    intent.putExtra("password", uri.getQueryParameter("password"));

                } catch (Exception e) {
                    Logger.error(this, "wrong uri: %s", e);
                }
            }
        }
    }

    private int getGameId() {
        return getIntent().getIntExtra("game_id", -1);
    }

    /**
     * Sets the initial full-screen state from the current orientation with auto-rotation off, then
     * applies the window and fragment chrome for that orientation.
     */
    private void initWindow() {
        getWindow().setBackgroundDrawableResource(R.color.channel_white_dim);

        mLandscapeReversal = new LandscapeOrientationController(this);
        setFullScreen(Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation, false);
        applyOrientation(getResources().getConfiguration().orientation);
    }

    private void applyOrientation(int orientation) {
        // setWindowFlag(flag, false) adds the flag. Portrait therefore adds
        // FLAG_LAYOUT_INSET_DECOR, shows the system bars, and clears FLAG_FULLSCREEN through
        // setStatusBarVisible(true); landscape only removes FLAG_LAYOUT_INSET_DECOR.
        if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            applyChromeFullScreen(false);
            setWindowFlag(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR, false);
            SystemUiHelper.showSystemBars(getWindow().getDecorView().getRootView());
            setStatusBarVisible(true);
        } else if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            applyChromeFullScreen(true);
            setWindowFlag(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR, true);
        }
    }

    private void applyChromeFullScreen(boolean enable) {
        // Entering full screen (enable true) ends a portrait segment, so the duration is reported
        // as portrait; leaving it reports landscape.
        reportPageDuration(!enable);
        mInteractArea.setFullScreen(enable);
        mMediaArea.setFullScreen(enable);
    }

    /**
     * A missing ChannelModule is logged, not thrown, so pausing or exiting still completes.
     */
    private void quitChannelModule() {
        ChannelModule module = ServiceLocator.getInstance().getService(ChannelModule.class);
        if (null != module) {
            module.quitChannel();
        } else {
            Logger.error(TAG, "quit channel get ChannelModule null");
        }
    }

    private void applyLandscapeReversal(boolean enable) {
        if (enable) {
            mLandscapeReversal.enableAutoRotate();
        } else {
            mLandscapeReversal.disableAutoRotate();
        }
    }

    private void bindMediaAreaClick() {
        mMediaArea.setMediaAreaClickListener(new FullScreenClickHandler(this));
    }

    /**
     * Returns false unconditionally, so the static isPageFlagSet(page) also always returns false.
     */
    private boolean isPageFlagSet() {
        return false;
    }

    // clear == true removes the flag, otherwise it is added
    private void setWindowFlag(int flag, boolean clear) {
        // Reads the current attributes and writes them back, so only the given flag bit changes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (clear) {
            lp.flags &= ~flag;
        } else {
            lp.flags |= flag;
        }
        getWindow().setAttributes(lp);
    }

    // reports the seconds spent in the orientation that is being left
    private void reportPageDuration(boolean isLandscape) {
        // The segment boundary moves on every call, even the first one, which only starts timing.
        // Example: last 10000, now 75500 gives 65500 ms, which toSeconds truncates to 65.
        long last = mSwitchTimestamp;
        mSwitchTimestamp = SystemClock.uptimeMillis();

        if (0 != last) {
            BizFacade.onEventWithValueInt("10134", isLandscape ? "landscape" : "portrait", (int) TimeUnit.MILLISECONDS
                    .toSeconds(mSwitchTimestamp - last));
        }

    }

    private void joinChannelDelayed(String vid, int delayMs) {
        KiwiApplication.runAsyncDelayed(new JoinChannelTask(this, vid), delayMs);
    }

    /**
     * ---begin event handlers---
     */

    @EventSubscribe(bizType = Event_Biz.JoinChannelNeedKickOtherClient, sticky = true)
    public void onNeedKickOtherClient(String otherClientTerminal) {
        ChannelDialogHelper.showKickOtherEquipmentAlert(this, otherClientTerminal);
    }

    @EventSubscribe(bizType = Event_Biz.ChannelKickOut, sticky = true)
    public void onImUserChannelChanged() {
        // The page is closed before the toast is shown, so the channel is quit through
        // exitChannelPage as well.
        exitChannelPage();
        ToastUtil.showResource(R.string.kicked_joinchannel_other);
    }

    @EventSubscribe(bizType = Event_Biz.AppLoginKickOut, sticky = true)
    public void onAppKickOut() {
        exitChannelPage();
    }

    @EventSubscriber(event = Event.NetworkStatusChanged)
    public void onNetworkStatusChanged(boolean connected) {
        if (!connected) {
            ChannelDialogHelper.dismissMobileNetDialog(this);
        }
        if (NetworkHelper.isNetworkAvailable(BaseApp.gContext) && ChannelDialogHelper.hasMobileNetDialog(this)) {
            ChannelDialogHelper.dismissMobileNetDialog(this);
            reJoinChannel();
        }
        if (NetworkHelper.isMobileNetwork(BaseApp.gContext)) {
            ChannelDialogHelper.showMobileNetDialog(this);
        }
    }

    @EventSubscribe2(event = Event_Axn.UpgradeIgnore)
    public void onUpgradeIgnore() {
        // A forced upgrade that the user ignores closes the page; an optional one only logs.
        if (ServiceLocator.getInstance().getService(UpgradeModule.class).needForceUpgrade()) {
            exitChannelPage();
            Logger.info("Upgrade", "forceExitApp");
        } else {
            Logger.info("Upgrade", "normalCancel");
        }
    }

    @EventSubscribe2(event = Event_Axn.RequestShowUpgradeDialog)
    public void onRequestShowUpgradeDialog() {
        UpgradeDialog.showInstance(this);
        UpgradeFlags.installing.setValue(true);
    }

    @EventSubscribe2(event = Event_Axn.ExitChannelPage)
    public void exitChannelPage() {
        Logger.info(TAG, "exitChannelPage");
        // Subscribers hear ChannelPageAboutToDestroy before the channel is quit and before finish.
        Event_Axn.ChannelPageAboutToDestroy.fire();
        quitChannelModule();

        finish();
    }

    @EventSubscribe2(event = Event_Axn.FullScreen)
    public void setFullScreen(Boolean fullScreen, Boolean landscapeReversal) {
        // Auto-rotation is set first, then the controller is told the target orientation. The
        // message-detail frame is hidden in full screen and shown otherwise.
        applyLandscapeReversal(landscapeReversal);
        mLandscapeReversal.applyOrientation(fullScreen ? LandscapeOrientationController.LANDSCAPE
                : LandscapeOrientationController.PORTRAIT, true);
        if (fullScreen) {
            mMessageDetailFl.getView().setVisibility(View.GONE);
        } else {
            mMessageDetailFl.getView().setVisibility(View.VISIBLE);
        }
    }

    @EventSubscribe2(event = Event_Axn.JoinChannel)
    public void joinChannel(String extra) {
        Logger.debug(this, "joinChannel(%s)", extra);
        Intent intent = getIntent();
        long sid = intent.getLongExtra("sid", -1);
        // isTaskOpen is updated from the sid even when the method then returns without joining.
        DynamicActivityState.isTaskOpen.setValue(AppUtils2.isPrivilegedId(intent.getLongExtra("sid", -1)));
        if (-1 == sid || !mIsActive) {
            return;
        }

        long subSid = intent.getLongExtra("sub_sid", -1);
        // The game id is passed on as text, "-1" when the extra is missing.
        String gameId = String.valueOf(intent.getIntExtra("game_id", -1));
        mInteractArea.setGameInfo(gameId, subSid);

        Integer onlineCount = intent.getIntExtra("online_count", 0);
        // An online_count of 0, which is also the default when the extra is missing, triggers a
        // query; otherwise the count is stored in AppConfig2.currentSubSid.
        if (onlineCount == 0) {
            BizFacade.callInterface(E_Interface_App.E_queryOnlineCount, sid, subSid);
        } else {
            AppConfig2.currentSubSid.setValue(onlineCount);
        }

        // The fixed -2015 is passed to joinChannel when no MultiRateModule is registered.
        int commonRate = -2015;
        MultiRateModule module = ServiceLocator.getInstance().getService(MultiRateModule.class);
        if (null != module) {
            commonRate = module.getCommonVideoRate();
        } else {
            Logger.error(TAG, "join channel get MultiRateModule null");
        }

        ChannelModule moduleChannel = ServiceLocator.getInstance().getService(ChannelModule.class);
        // Without a ChannelModule the join is only logged, and the game info has already been set
        // on the interact area.
        if (null != moduleChannel) {
            moduleChannel.joinChannel(sid, subSid, extra, commonRate, gameId);
        } else {
            Logger.error(TAG, "join channel get ChannelModule null");
        }
    }

    @EventSubscribe2(event = Event_Axn.ChangeChannel)
    public void changeChannel(Long sid, Long subSid, Integer subType, String gameId, Integer onlineCount) {
        // The old channel is quit at once, and the new one is joined 500 ms later with the given
        // extras.
        quitChannelModule();
        KiwiApplication.runAsyncDelayed(new JoinChannelWithExtrasTask(this, sid, subSid, gameId, subType, onlineCount),
                500);
    }

    @EventSubscribe2(event = Event_Axn.JoinChannelIfAble)
    public void joinChannelIfAble(Boolean autoLogin, Boolean auto) {
        // Both flags are only logged; whether the page joins depends only on whether a
        // mobile-network dialog is showing.
        Logger.debug(this, "joinChannelIfAble(%b, %b)", autoLogin, auto);
        if (!ChannelDialogHelper.hasMobileNetDialog(this)) {
            joinChannel(null);
        }
    }

    @EventSubscribe2(event = Event_Axn.DisplaySendProps)
    public void onSendProps(GameEnumConstant.GameItemType propType) {
        int[] startLocationArray = new int[2];
        View view = mMediaArea.getView();
        view.getLocationInWindow(startLocationArray);
        // The origin is the centre of the media area in window coordinates. Example: location (0,
        // 120) and size 800×450 give (400, 345).
        int originX = startLocationArray[0] + view.getMeasuredWidth() / 2;
        int originY = startLocationArray[1] + view.getMeasuredHeight() / 2;
        mAnimationPanel.getView().sendProps(propType, originX, originY);
    }

    @EventSubscribe2(event = Event_Axn.RequestStatusBarVisible)
    public void setStatusBarVisible(Boolean visible) {
        // visible true clears FLAG_FULLSCREEN, so the status bar shows.
        setWindowFlag(WindowManager.LayoutParams.FLAG_FULLSCREEN, visible);
    }

    @AppEvent(event = Event_App.UpdateNotifyClicked)
    public void onUpdateNotifyClicked() {
        Intent startIntent = new Intent();
        // The current update result and update extras are handed to the shared update dialog with
        // this page as host.
        UpdateModule.UpdateResult result = (UpdateModule.UpdateResult) BizFacade
                .callInterface(E_Interface_Biz.E_updateResult);
        AppUtils2.putUpdateExtras(startIntent);
        AppLifecycleHelper.showUpdateDialog(result, this, startIntent);
    }

    @EventSubscribe2(event = Event_Axn.MessageTabSelected)
    public void onMessageTabSelected(Integer tabId) {
    }

    @AppEvent(event = Event_App.GameLiveSubscribe, sticky = true)
    public void onGameLiveSubscribe(Integer subscribe) {
        // The attent extra is consumed once: it is reset to false before the check. A
        // self-generated follow then subscribes only if the user is logged in and subscribe is not
        // 1.
        Intent intent = getIntent();
        if (null != intent) {
            Boolean selfGenerateAttent = intent.getBooleanExtra("attent", false);
            intent.putExtra("attent", false);
            if (selfGenerateAttent && 1 != subscribe && BizFacade.isUserLoggedIn()) {
                BizFacade.callInterface(E_Interface_App.E_subscribePresenter);
            }
        }
    }

    @EventSubscribe2(event = Event_Axn.PlaySignAnimation)
    public void onPlaySignAnimation(Integer day, Integer sign_in, Integer bonus) {
        // The sign-in animation is anchored at the right screen edge and half the screen height; a
        // -1 size skips it.
        int gravityX = SystemUiHelper.getScreenWidth(this);
        int gravityY = SystemUiHelper.getScreenHeight(this);
        if (-1 == gravityX || -1 == gravityY) {
            return;
        }
        mAnimationPanel.getView().signIn(day, sign_in, gravityX, gravityY / 2, bonus);
    }

    /**
     * ---end event handlers---
     */

    private void addVideoFrame() {
        // The container gets id 1 and is pinned bottom-left in the root layout.
        // executePendingTransactions attaches the VideoFrameInfo fragment before the method
        // returns.
        if (AppUtils2.isVideoFrameInfoEnabled()) {
            FrameLayout contentframeLayout = new FrameLayout(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            contentframeLayout.setId(1);

            RelativeLayout layout = (RelativeLayout) findViewById(R.id.channelpage_root);
            layout.addView(contentframeLayout, params);
            FragmentManager manager = getFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            VideoFrameInfo video = new VideoFrameInfo();
            ft.replace(contentframeLayout.getId(), video).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
    }

    /**
     * for third open on Kiwipad launch check upgrading if needed
     */
    protected void checkUpgrade() {
        if (AppConfig3.getInstance().isThirdLaunchUpdate() && AppLifecycleHelper.isCalledFromOtherPackage(this)) {
            BizFacade.callInterface(E_Interface_Biz.E_checkUpdate);
        }
    }

    /**
     * The news-detail fragment in message_detail_fl, or null when none has been added or it was
     * removed.
     */
    NewsDetails newsDetails = null;

    @EventSubscribe2(event = Event_Axn.MessageDetail)
    public void showMessageDetail(Boolean show, Model.MessageDetail bean) {
        // A null bean keeps the previous mItem, so a show without a bean reuses the last detail.
        if (bean != null) {
            mItem = bean;
        }
        // The first show adds a new fragment with the current item. Later shows reveal it and
        // reload mItem. A hide removes it and resets the field, so the next show creates a fresh
        // fragment. A hide with no fragment does nothing beyond updating mItem.
        if (newsDetails == null && show) {
            newsDetails = new NewsDetails();
            if (mItem != null) {
                newsDetails.setMessageDetail(mItem);
            }
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_out);
            ft.add(R.id.message_detail_fl, newsDetails, "newDetail");
            ft.commit();
        } else if (show && newsDetails != null) {
            showFragment(newsDetails);
            if (mItem != null) {
                newsDetails.loadPage(mItem);
            }
        } else if (!show && newsDetails != null) {
            removeFragment(newsDetails);
            newsDetails = null;
        }
    }

    /**
     * Last non-null detail bean; it also supplies the comment URL and the article id for the
     * comment-count request.
     */
    Model.MessageDetail mItem;

    private void animateMessageDetail(boolean showDetail, float curFrame, float preFrame) {
        // Slides the frame from curFrame to preFrame over 200 ms; showDetail is passed to
        // LayoutRestoreListener for when the animation ends.
        ObjectAnimator objector = ObjectAnimator.ofFloat(mMessageDetailFl.getView(), "translationY", curFrame, preFrame);
        objector.setDuration(200);
        objector.addListener(new LayoutRestoreListener(this, showDetail));
        objector.start();
    }

    /**
     * frameY caches the media area height and preFrameY the detail frame height, both taken on the
     * first zoom in; 0 means not yet cached.
     */
    private float frameY = 0;
    private float preFrameY = 0;
    private boolean mZoom = false;

    /**
     * These static accessors let other classes reach the page's private fields and methods.
     */
    public static float getPreFrameY(ChannelPage page) {
        return page.preFrameY;
    }

    public static LazyView<FrameLayout> getMessageDetailFl(ChannelPage page) {
        return page.mMessageDetailFl;
    }

    public static MediaArea getMediaArea(ChannelPage page) {
        return page.mMediaArea;
    }

    public static InteractArea getInteractArea(ChannelPage page) {
        return page.mInteractArea;
    }

    public static int getGameIdOf(ChannelPage page) {
        return page.getGameId();
    }

    public static boolean isPageFlagSet(ChannelPage page) {
        return page.isPageFlagSet();
    }

    @EventSubscribe2(event = Event_Axn.MessageDetailZoomOut)
    public void zoom(Boolean zoom, String status) {
        // Each call toggles mZoom; the zoom argument is not read. Zooming in makes the frame fill
        // the parent and slides it from frameY up to 0, and zooming out slides it back. Example:
        // with a media height of 450, zoom in animates 450→0 and zoom out 0→450.
        if (!mZoom) {
            if (frameY == 0) {
                frameY = mMediaArea.getView().getHeight();
                Log.e("ChannelZoom", "frameY: " + frameY);
            }
            if (preFrameY == 0) {
                preFrameY = mMessageDetailFl.getView().getHeight();
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            mMessageDetailFl.getView().setLayoutParams(params);
            animateMessageDetail(true, frameY, 0F);
            mZoom = true;
        } else {
            mZoom = false;
            animateMessageDetail(false, 0F, frameY);
        }

        // status chooses which fragment is told the new zoom state, and the report event is sent
        // only when zooming in.
        if ("message_detail_flag".equals(status) && newsDetails != null) {
            newsDetails.zoom(mZoom);
            if (mZoom) {
                BizFacade.onEventWithValue("10161", "doubleClickDetail");
            }
        } else if ("message_comment_flag".equals(status) && mCommentFragment != null) {
            mCommentFragment.zoom(mZoom);
            if (mZoom) {
                BizFacade.onEventWithValue("10161", "doubleClickComment");
            }
        }
    }

    /**
     * showFragment, hideFragment and removeFragment commit one transaction each with the same
     * enter and exit animations.
     */
    private void showFragment(Fragment mFragment) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_out);
        ft.show(mFragment);
        ft.commit();
    }

    private void hideFragment(Fragment mFragment) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_out);
        ft.hide(mFragment);
        ft.commit();

    }

    private void removeFragment(Fragment mFragment) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_out);
        ft.remove(mFragment);
        ft.commit();
    }

    private GameMessageComment mCommentFragment;

    @EventSubscribe2(event = Event_Axn.MessageComment)
    public void showComment(Boolean bShow) {
        // Mirrors showMessageDetail. The first show adds a comment fragment and sets its URL only
        // if one exists, a later show loads the current URL (possibly null), and a hide removes it
        // and clears the field.
        if (mCommentFragment == null && bShow) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            mCommentFragment = new GameMessageComment();
            String url = getCommentUrl();
            if (!TextUtils.isEmpty(url)) {
                mCommentFragment.setUrl(url);
            }
            ft.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_out);
            ft.add(R.id.message_detail_fl, mCommentFragment, "comment").commit();
        } else if (bShow && mCommentFragment != null) {
            showFragment(mCommentFragment);
            String url = getCommentUrl();
            mCommentFragment.load(url);
        } else if (!bShow && mCommentFragment != null) {
            removeFragment(mCommentFragment);
            mCommentFragment = null;
        }
    }

    @ViewBinder.EventBinding(target = DataModel.class)
    private BaseEventListener mHandler = new BaseEventListener() {
        @EventBus.Subscribe(19)
        public void onDataResult(Model.CommentItemData object) {

            if (object != null && object.data != null && mItem != null) {
                if (!TextUtils.isEmpty(object.data.count)) {
                    if (!TextUtils.isEmpty(mItem.commentUrl)) {
                        if (Integer.valueOf(object.data.count) <= 0) {
                            object.data.count = "";
                        }
                        if (newsDetails != null) {
                            newsDetails.showComment(object.data.count, mItem.commentUrl);
                        }
                    }
                }
            }
        }
    };

    private void requestCommentCount() {
        // No request is made without a current item; the article id is sent under the key
        // messageComment.
        if (mItem != null) {
            HttpClient2.HttpRequest request = new HttpClient2.HttpRequest();
            request.put("articleID", mItem.articleID);
            ViewBinder.newInstance(DataModel.class).getCommentCount("messageComment", request);
        }
    }

    private String getCommentUrl() {
        String url = null;
        // Returns null without a current item or comment URL. Otherwise __t is set to the current
        // milliseconds after a literal "&", so each call yields a different URL, which is then
        // wrapped by composeUrl.
        if (mItem != null && !TextUtils.isEmpty(mItem.commentUrl)) {
            url = mItem.commentUrl;
            url = composeUrl("lgn.example", url + "&__t=" + System.currentTimeMillis());
        }
        return url;
    }

    public String composeUrl(String host, String url) {
        String token = "";
        // The ticket is empty when no user is logged in.
        if (BizFacade.isUserLoggedIn()) {
            token = UAuth.getToken("YOUR_APP_ID");
        }

        return new Uri.Builder().scheme("https").authority(host).appendPath("lgn").appendPath("jump").appendPath("authentication.do").appendQueryParameter("action", "authenticate")
                .appendQueryParameter("appid", "YOUR_APP_ID").appendQueryParameter("ticket", token).appendQueryParameter("busiId", "YOUR_BUSI_ID").appendQueryParameter("busiUrl", url)
                .appendQueryParameter("reqDomainList", host).build().toString();

    }
}
