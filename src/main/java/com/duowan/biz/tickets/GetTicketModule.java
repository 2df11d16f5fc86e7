/*
 * Tracks a ticket countdown that is tied to video playback in the current channel. start() creates
 * the formatter, puts a main-looper Handler on the media controller when one exists, and registers
 * for LeaveChannel. A video-start message binds ticketListener to
 * DynamicActivityState.channelLeftInfo. Video stop or leaving the channel cancels any countdown,
 * dispatches GotTicketEnd and unbinds the listener. Each channel-left update either ends the
 * ticket (null), restarts the countdown from reportDelay, or reports "00:00" straight away.
 */
package com.duowan.biz.tickets;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.biz.BizModel;
import com.duowan.biz.def.Event_App;
import com.duowan.biz.dynamicActivity.DAModel;
import com.duowan.biz.dynamicActivity.DynamicActivityModel;
import com.duowan.sdk.def.Event_Biz;

import app.core.ChannelLeftHandler;
import app.core.ConnectionFacade;
import app.core.DateUtils;
import app.core.DynamicActivityState;
import app.core.Logger4;
import app.core.MediaConstants;
import app.core.MediaController;
import app.core.MethodSignature;
import app.core.TicketCountDownTimer;
import app.core.ValueBinding;
import app.core.ViewBinder;

public class GetTicketModule extends BizModel {

    public final static int INVALID_VALUE = -1;

    /**
     * Returns the module's formatter, which stays null until start() has run.
     */
    public static CountDownFormatter getFormatter(GetTicketModule module) {
        return module.formatter;
    }

    /**
     * Reads the task from the current channelLeftInfo value, so a value must be present. The task
     * is reported finished with 0 before the state is reset, then GotTicketEnd is dispatched.
     */
    public void getTickets() {
        DynamicActivityModel da = ViewBinder.newInstance(DynamicActivityModel.class);
        da.taskFinished(DynamicActivityState.channelLeftInfo.getValue().task, 0);
        DynamicActivityState.channelLeftInfo.reset();
        Event_App.GotTicketEnd.dispatch();
    }

    /**
     * Reuses one StringBuilder for every format call and clears it at the start of each call.
     */
    public class CountDownFormatter {
        public static final String ZERO_TIME = "00:00";

        private static final int MILLIS_PER_SECOND = 1000;
        private static final int MILLIS_PER_MINUTE = 60000;
        private static final int MILLIS_PER_HOUR = 3600000;

        private StringBuilder builder = new StringBuilder();

        /**
         * Private, so only the enclosing module creates it, which it does in start().
         */
        private CountDownFormatter() {
        }

        /**
         * Formats the given milliseconds as "mm:ss"; whole hours are not shown.
         */
        public String format(long millis) {
            // Hours are split off only so they can be dropped: 3 725 000 ms gives hours 1, minutes
            // 125 000 / 60 000 = 2 and seconds 5 000 / 1 000 = 5, which prints "02:05".
            long hours = (millis / MILLIS_PER_HOUR);
            long minutes = (millis - hours * MILLIS_PER_HOUR) / MILLIS_PER_MINUTE;
            long seconds = (millis - hours * MILLIS_PER_HOUR - minutes * MILLIS_PER_MINUTE) / MILLIS_PER_SECOND;
            // Clears the text left over from the previous call.
            builder.delete(0, builder.length());
            appendTwoDigits(minutes);
            builder.append(':');
            appendTwoDigits(seconds);
            return builder.toString();
        }

        private void appendTwoDigits(long num) {
            // Pads values 0 to 9 with a leading zero, so 5 becomes "05" and 12 stays "12".
            if (10 > num) {
                builder.append(0);
            }
            builder.append(num);
        }
    }

    /**
     * Holds the running timer, and is null when none is running; cancelCountDown sets it back to
     * null.
     */
    private CountDownTimer countDownTimer;
    private CountDownFormatter formatter;

    /**
     * A null value ends the ticket. Otherwise GetTicketStart is dispatched first, and then the
     * countdown either restarts or the zero time is reported.
     */
    public void onChannelLeftUpdate(DAModel.ChannelLeftInfo channelLeftInfo) {
        Logger4.debug(this, "onChannelLeftUpdate");
        if (null == channelLeftInfo) {
            finishTicket();
        } else {
            Event_App.GetTicketStart.dispatch();
            if (channelLeftInfo.clickReport) {
                // Cancels any earlier timer first, so only one TicketCountDownTimer runs at a
                // time.
                cancelCountDown();
                startCountDown(((DateUtils.SecondsConverter) null).toMillis(channelLeftInfo.reportDelay));
            } else {
                String zeroTime = CountDownFormatter.ZERO_TIME;
                // When clickReport is false, no timer runs and listeners get "00:00" with 0
                // remaining right away.
                Event_App.TicketCountDown.dispatch(zeroTime, 0L);
            }
        }
    }

    /**
     * Listener bound to channelLeftInfo while video plays and unbound on video stop or on leaving
     * the channel.
     */
    private MethodSignature ticketListener = new ChannelLeftHandler(this);

    @Override
    public void start() {
        super.start();
        formatter = new CountDownFormatter();
        videoStatusCallBack = new VideoStatusCallBack();
        MediaController controller = ConnectionFacade.getInstance().getListener();
        // With no controller, no video messages arrive, so ticketListener is never bound.
        if (null != controller) {
            controller.setHandler(videoStatusCallBack);
        }
        Event_Biz.LeaveChannel.registerWithFlag(this, "onLeaveChannel", true);
    }

    @Override
    public void stop() {
        // Unregisters from LeaveChannel before the controller is touched and before the base class
        // stops.
        Event_Biz.LeaveChannel.unregister(this, "onLeaveChannel");
        MediaController controller = ConnectionFacade.getInstance().getListener();
        if (null != controller) {
            controller.setEventHandler(videoStatusCallBack);
        }
        super.stop();
    }

    /**
     * Ends any ticket and stops listening to channel-left updates.
     */
    public void onLeaveChannel() {
        finishTicket();
        ValueBinding.unbind(this, ticketListener, DynamicActivityState.channelLeftInfo);
    }

    /**
     * Cancels the timer before announcing the end, so no tick follows GotTicketEnd.
     */
    private void finishTicket() {
        cancelCountDown();
        Event_App.GotTicketEnd.dispatch();
    }

    private final static String TAG = "GetTicketModule";

    private VideoStatusCallBack videoStatusCallBack;

    /**
     * Uses the main looper, so video callbacks run on the UI thread whatever thread posts them.
     */
    class VideoStatusCallBack extends Handler {
        public VideoStatusCallBack() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // 102: video status notification; 2 = started, 3 = stopped
            if (102 == msg.what) {
                // msg.obj must be a PlaybackState for message 102; counts other than 2 and 3 are
                // ignored.
                MediaConstants.PlaybackState state = (MediaConstants.PlaybackState) msg.obj;
                if (2 == state.count) {
                    onVideoStart();
                } else if (3 == state.count) {
                    onVideoStop();
                }
            }
        }

        private void onVideoStart() {
            Logger4.debug(GetTicketModule.this, "videoStartNotify");
            ValueBinding.bind(GetTicketModule.this, ticketListener, DynamicActivityState.channelLeftInfo);
        }

        private void onVideoStop() {
            Logger4.debug(GetTicketModule.this, "videoStopNotify");
            finishTicket();
            ValueBinding.unbind(GetTicketModule.this, ticketListener, DynamicActivityState.channelLeftInfo);
        }
    }

    private void startCountDown(long millisInFuture) {
        // Ticks every 1000 ms for the given duration and gets this module as a constructor
        // argument.
        countDownTimer = new TicketCountDownTimer(this, millisInFuture, 1000L);
        countDownTimer.start();
    }

    private void cancelCountDown() {
        // Does nothing when no timer is running, so it can be called again without harm.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
