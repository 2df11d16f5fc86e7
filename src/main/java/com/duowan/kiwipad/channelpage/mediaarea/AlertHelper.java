/*
 * Shows status alerts over the video area and reports media statistics, driven by network, login,
 * channel-join, bit-rate and player-state events. Each handler picks alerts on an AlertSwitcher by
 * numeric id, often one shown at once plus another scheduled after a delay. Handlers also schedule
 * or send reports through MediaAlertStatistical. LoadingStatistical times the span from a
 * successful join to the first PLAYING state. The flags mVideoStopped, mRateSwitch and mRecommend
 * carry state between handlers, which connect registers and disConnect removes.
 */
package com.duowan.kiwipad.channelpage.mediaarea;

import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.ark.def.Event;
import com.duowan.ark.module.ModuleCenter;
import com.duowan.biz.def.Event_App;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.channelpage.mediaarea.kiwivideoview.core.VideoStatus;
import com.duowan.kiwipad.data.LiveDataModel;
import com.duowan.sdk.def.Event_Biz;

import app.core.AlertLoadingRunnable;
import app.core.AlertRunnable;
import app.core.AlertSwitcher;
import app.core.AppEvent;
import app.core.BizFacade;
import app.core.EventBus;
import app.core.EventBus2;
import app.core.EventSubscribe;
import app.core.EventSubscribe2;
import app.core.EventSubscriber;
import app.core.FlagStore;
import app.core.LiveDataHandler;
import app.core.Logger4;
import app.core.OmxConfig;

/**
 * 提示信息的展示和上报
 * 
 */
public class AlertHelper {
    /**
     * Created in initViews from alerts_container, so every handler depends on the constructor
     * having found that container.
     */
    AlertSwitcher mAlertSwitcher = null;
    private static final int DELAY_SHOW_ALERT = 9000;
    private static final int DELAY_SHOW_NO_VIDEO = 10000;
    private static final int DELAY_SHOW_LOADING_STREAM_TIMEOUT = 20000;
    private static final int DELAY_SHOW_JOIN_TIMEOUT = 20000;

    private MediaAlertStatistical mVideoStatistical = null;
    private LoadingStatistical mVideoLoadingStatistical = null;
    /**
     * Set true at the start of every player state change and cleared only on PLAYING or
     * RENDER_START; a restored network shows loading alerts only while it is true.
     */
    private boolean mVideoStopped = true;
    /**
     * Set by an automatic definition change and cleared after the next player state change handled
     * with the network flag on, so only that one STOP counts as a rate switch.
     */
    private boolean mRateSwitch = false;
    /**
     * Set when a join fails for a reason other than 2 and cleared on a successful join; while set,
     * a live-data refresh shows alert 8.
     */
    boolean mRecommend = false;

    public AlertHelper(View root) {
        initViews(root);
    }

    /**
     * Two buses: the live-data handler is registered for LiveDataModel on EventBus, and this
     * object's annotated methods on EventBus2.
     */
    public void connect() {
        EventBus.register(LiveDataModel.class, mHandler);
        EventBus2.registerHierarchy(this, getClass().getName());
    }

    public void disConnect() {
        EventBus.unregister(mHandler);
        EventBus2.unregisterHierarchy(this, getClass().getName());
    }

    /**
     * destroy hides every alert, while pause only drops scheduled ones and leaves the visible one.
     */
    public void destroy() {
        mAlertSwitcher.hideAll();
    }

    public void pause() {
        mAlertSwitcher.cancelPending();
    }

    private void initViews(View root) {
        FrameLayout container = (FrameLayout) root.findViewById(R.id.alerts_container);
        mAlertSwitcher = new AlertSwitcher(container);
        mVideoStatistical = new MediaAlertStatistical();
        mVideoLoadingStatistical = new LoadingStatistical();
    }

    private LiveDataHandler mHandler = new LiveDataHandler() {
        @EventBus.LiveData(type = 0)
        public void onLiveDataUpdated(final Boolean refresh) {
            Logger4.info(this, "onLiveDataUpdated" + refresh);
            if (refresh && mRecommend) {
                mAlertSwitcher.showIfAvailable(8);
            }
        }
    };

    @EventSubscribe(bizType = Event_Biz.LoginSuccessful, sticky = true)
    public void onLoginSuccessful() {
        Logger4.debug(this, "E_LoginSuccessful");
        // Hides the current alert and asks for a channel join with the flags false and true.
        mAlertSwitcher.hideCurrent();
        Event_Axn.JoinChannelIfAble.fire(false, true);
    }

    // ///////////////////////////////////////////////////////////////////////////
    // 网络状态
    // //////////////////////////////////////////////////////////////////////////
    @EventSubscriber(event = Event.NetworkStatusChanged)
    public void onNetworkStatusChanged(final boolean available) {
        Logger4.debug(this, "NetworkStatusChanged available " + available + " video stop " + mVideoStopped);
        // Losing the network shows alert 2 at once. Regaining it shows alert 1 and schedules alert
        // 4 after 20 s, but only while video is stopped.
        if (!available) {
            mAlertSwitcher.showNow(2);
        } else {
            if (mVideoStopped) {
                mAlertSwitcher.showNow(1);
                mAlertSwitcher.showDelayed(4, DELAY_SHOW_LOADING_STREAM_TIMEOUT);
            }
        }
    }

    // ///////////////////////////////////////////////////////////////////////////
    // 加入房间
    // //////////////////////////////////////////////////////////////////////////
    @EventSubscribe(bizType = Event_Biz.SessionEvent, sticky = true)
    public void onKickedOutFromRoom(final Integer eidWhat) {
        Logger4.debug(this, "E_SessionEvent " + eidWhat);
        // Only session event 1 shows alert 0; other values are just logged.
        if (1 == eidWhat) {
            mAlertSwitcher.showNow(0);
        }
    }

    @EventSubscribe(bizType = Event_Biz.JoinChannelStart, sticky = true)
    public void onJoinChannelStart(final Long a, final Long b) {
        Logger4.debug(this, "E_JoinChannelStart");
        // Skipped entirely while FlagStore.enabled is false. The report scheduled here replaces
        // any pending one and fires after the same 20 s as alert 4 unless a later report call
        // cancels it.
        if (FlagStore.enabled.getValue()) {
            Logger4.debug(this, "E_JoinChannelStart net available");
            mAlertSwitcher.showNow(1);
            mAlertSwitcher.showDelayed(4, DELAY_SHOW_JOIN_TIMEOUT);
            mVideoStatistical.scheduleReport(MediaAlertStatistical.JOIN_CHANNEL_FAILED_TIMEOUT,
                    DELAY_SHOW_JOIN_TIMEOUT);
        }
    }

    @EventSubscribe(bizType = Event_Biz.JoinChannel, sticky = true)
    public void onJoinChannelSuccess() {
        Logger4.debug(this, "E_JoinChannelSuccess");
        // Same 20 s pattern as join start, but with alert 6 and a LOADING_STREAM_FAILED report.
        // The loading timer started here is stopped on PLAYING.
        mAlertSwitcher.showNow(1);
        mAlertSwitcher.showDelayed(6, DELAY_SHOW_JOIN_TIMEOUT);
        mVideoStatistical.scheduleReport(MediaAlertStatistical.LOADING_STREAM_FAILED, DELAY_SHOW_JOIN_TIMEOUT);
        mVideoLoadingStatistical.start();
        mRecommend = false;
    }

    @EventSubscribe(bizType = Event_Biz.JoinChannelFailed, sticky = true)
    public void onJoinChannelFailed(final Integer channelId, final Integer joinResult) {
        Logger4.debug(this, "E_JoinChannelFailed failed reason " + channelId);
        // channelId is the value logged as the failure reason. 2 shows alert 2 at once, 3
        // schedules alert 7 after 4.5 s, and any other value schedules alert 4 after 4.5 s.
        switch (channelId) {
        case 2:
            mAlertSwitcher.showNow(2);
            break;
        case 3:
            mAlertSwitcher.showDelayed(7, 4500);
            break;
        default:
            mAlertSwitcher.showDelayed(4, 4500);
            break;
        }

        // Reason 2 neither reports nor refreshes. Any other reason reports JOIN_CHANNEL_FAILED,
        // which also cancels a pending timeout report, and sets mRecommend before refreshing live
        // data.
        if (channelId != 2) {
            mVideoStatistical.reportIfValid(MediaAlertStatistical.JOIN_CHANNEL_FAILED);
            mRecommend = true;
            LiveDataModel.refresh();
        }
    }

    @EventSubscribe(bizType = Event_Biz.JoinChannelNeedKickOtherClient, sticky = true)
    public void onNeedKickOtherClient(final String msg) {
        Logger4.debug(this, "JoinChannelNeedKickOtherClient");
        mAlertSwitcher.hideCurrent();
    }

    @EventSubscribe(bizType = Event_Biz.QuitChannel, sticky = true)
    public void onQuitChannel() {
        Logger4.debug(this, "E_QuitChannel");
        // Cancels scheduled alerts, the pending report and the loading timeout without hiding the
        // current alert.
        mAlertSwitcher.cancelPending();
        mVideoStatistical.cancelPending();
        mVideoLoadingStatistical.cancelTimeout();

    }

    // ///////////////////////////////////////////////////////////////////////////
    // 多码率
    // /////////////////////////////////////////////////////////////////////////
    @AppEvent(event = Event_App.MultiRateDefinitionChanged, sticky = true)
    public void onMultiRateDefinitionChanged(final Integer rd, final Boolean auto) {
        if (auto) {
            mRateSwitch = true;
        }
    }

    // ///////////////////////////////////////////////////////////////////////////
    // 视频播放状态
    // //////////////////////////////////////////////////////////////////////////
    @EventSubscribe2(event = Event_Axn.VideoPlayStateChanged, sticky = true)
    public void onVideoPlayerStateChanged(final VideoStatus.Status oldOne, final VideoStatus.Status status) {
        Logger4.debug(this, "onVideoPlayerStateChanged oldState " + oldOne + " newState " + status);
        mVideoStopped = true;
        if (mAlertSwitcher != null) {
            if (!FlagStore.enabled.getValue()) {
                Logger4.debug(this, "onVideoPlayerStateChanged but network unavailable");
            } else {
                switch (status) {
                case PLAYING:
                    // reportSuccess cancels the pending failure report, such as the one LOADING
                    // schedules. With the OMX switch on, the current alert stays until
                    // RENDER_START hides it.
                    mVideoStatistical.reportSuccess(MediaAlertStatistical.PLAYING);
                    mVideoLoadingStatistical.stopAndReport();
                    mVideoStopped = false;
                    if (!OmxConfig.isSwitchOn()) {
                        mAlertSwitcher.hideCurrent();
                        mVideoStopped = false;
                    }
                    break;
                case RENDER_START:
                    mAlertSwitcher.hideCurrent();
                    mVideoStopped = false;
                    break;
                case STOP:
                    // After an automatic rate switch, STOP swaps alert 1 for alert 3 after 27 s
                    // and sends no STOP report. Otherwise alert 6 follows after 5 s and STOP is
                    // reported.
                    if (mRateSwitch) {
                        mAlertSwitcher.hideAlert(1);
                        mAlertSwitcher.showDelayed(3, 27000);
                    } else {
                        mAlertSwitcher.showDelayed(6, 5000);
                        mVideoStatistical.reportIfValid(MediaAlertStatistical.STOP);
                    }
                    break;
                case LOADING:
                    mAlertSwitcher.showNow(1);
                    // The 27 s alert and the LOADING_START_FAILED report share one deadline, and
                    // PLAYING before then cancels the report.
                    mAlertSwitcher.showDelayed(3, 27000);
                    mVideoStatistical.scheduleReport(MediaAlertStatistical.LOADING_START_FAILED, 27000);
                    break;
                case RENDER_STOP:
                    // A render stop that follows STOP is ignored.
                    if (VideoStatus.Status.STOP != oldOne) {
                        mAlertSwitcher.hideAlert(1);
                        mAlertSwitcher.showDelayed(3, 18000);
                    }
                    break;
                case NO_VIDEO:
                    mAlertSwitcher.showNow(6);
                    mVideoStatistical.reportIfValid(MediaAlertStatistical.NO_VIDEO);
                    break;
                default:
                    break;

                }
                mRateSwitch = false;
            }
        }
    }

    // ///////////////////////////////////////////////////////////////////////////
    // 其他
    // ///////////////////////////////////////////////////////////////////////////

    public static void setTimeoutTask(LoadingStatistical statistical, Runnable task) {
        statistical.timeoutTask = task;
    }

    public static void setTimeoutTask(MediaAlertStatistical statistical, Runnable task) {
        statistical.timeoutTask = task;
    }

    public static void reportAlert(MediaAlertStatistical statistical, int alertType) {
        statistical.reportIfValid(alertType);
    }

    public class LoadingStatistical {
        /**
         * -1 means not timing, so a second stopAndReport with no start in between does nothing.
         */
        private long startTime = -1;

        private LoadingStatistical() {
        }

        /**
         * An earlier timeout is cancelled before a new 30 s one is posted, so at most one is
         * pending.
         */
        public void start() {
            cancelTimeout();
            startTime = SystemClock.elapsedRealtime();
            timeoutTask = new AlertLoadingRunnable(this);
            ModuleCenter.runAsyncDelayed(timeoutTask, 30 * 1000l);
        }

        public void stopAndReport() {
            if (-1 != startTime) {
                cancelTimeout();
                // Adding 500 before dividing rounds to the nearest second, and anything above 10
                // becomes 11. Example: 2,600 ms gives 3100 / 1000 = 3, while 14,700 ms gives 15,
                // which is reported as 11.
                long ts = (SystemClock.elapsedRealtime() - startTime + 500) / 1000;
                if (10 < ts) {
                    ts = 11;
                }
                ts = 30 < ts ? 31 : ts;
                BizFacade.onEventWithValue("video_loading", String.valueOf(ts));
                startTime = -1;
            }
        }

        public void cancelTimeout() {
            if (null != timeoutTask) {
                ModuleCenter.removeRunnable(timeoutTask);
                timeoutTask = null;
            }
        }

        private Runnable timeoutTask = null;
    }

    public class MediaAlertStatistical {

        public MediaAlertStatistical() {
            int length = 7;
            // Indexed by the constants below, PLAYING = 0 through JOIN_CHANNEL_FAILED_TIMEOUT = 6,
            // so length 7 must match their count.
            alertNames = new String[] { "PLAYING", "LOADING_START_FAILED", "LOADING_STREAM_FAILED", "NO_VIDEO", "STOP",
                    "JOIN_CHANNEL_FAILED", "JOIN_CHANNEL_FAILED_TIMEOUT" };
            firstReported = new boolean[length];
            anyReported = false;
            for (int ii = 0; ii < length; ++ii) {
                firstReported[ii] = true;
            }
        }

        /**
         * At most one scheduled report exists: a new schedule, or any report call, cancels the
         * previous task.
         */
        public void scheduleReport(final int alertType, final int delay) {
            cancelPending();
            timeoutTask = new AlertRunnable(this, alertType);
            ModuleCenter.runAsyncDelayed(timeoutTask, delay);
        }

        public void reportSuccess(final int alertType) {
            cancelPending();
            // Sent under the name "success", not under alertNames.
            reportState(alertType, "success");
        }

        private void reportIfValid(final int alertType) {
            cancelPending();
            // Example: reportIfValid(PLAYING) only cancels the pending task, because index 0 is
            // reported only through reportSuccess.
            if (alertType > 0 && alertType <= 6) { // 0 由 reportSuccess 上报
                reportState(alertType, alertNames[alertType]);
            }
        }

        private void reportState(final int alertType, final String name) {
            // Three events per report: mediaalert_first once per instance, mediaalert_v2 with
            // "_FIRST" appended the first time each type appears, and mediaalert_total every time.
            // Example: two NO_VIDEO reports send "NO_VIDEO_FIRST" and then "NO_VIDEO" to
            // mediaalert_v2.
            if (!anyReported) {
                anyReported = true;
                BizFacade.onEventWithValue("mediaalert_first", name);
            }
            if (firstReported[alertType]) {
                firstReported[alertType] = false;
                BizFacade.onEventWithValue("mediaalert_v2", name + FIRST_SUFFIX);
            } else {
                BizFacade.onEventWithValue("mediaalert_v2", name);
            }
            BizFacade.onEventWithValue("mediaalert_total", name);
        }

        private void cancelPending() {
            if (null != timeoutTask) {
                ModuleCenter.removeRunnable(timeoutTask);
                timeoutTask = null;
            }
        }

        public static final int PLAYING = 0;
        public static final int LOADING_START_FAILED = 1;
        public static final int LOADING_STREAM_FAILED = 2;
        public static final int NO_VIDEO = 3;
        public static final int STOP = 4;
        public static final int JOIN_CHANNEL_FAILED = 5;
        public static final int JOIN_CHANNEL_FAILED_TIMEOUT = 6;
        private static final String FIRST_SUFFIX = "_FIRST";

        private Runnable timeoutTask = null;
        private final String[] alertNames;
        private boolean anyReported;
        private boolean[] firstReported;
    }
}
