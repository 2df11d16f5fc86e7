/*
 * Runs a staged present countdown tied to the small video's visibility. Playback messages from the
 * media controller trigger a query of the remaining present chances, and the reply shows or hides
 * the video state. Showing starts a countdown for the current CardType stage, and getPresent
 * requests the reward for that stage. A successful reply records the item amount in
 * DynamicActivityState and advances First_State to Second_State to Third_State, restarting the
 * timer each time, then ends the award after Third_State. Hiding the video, leaving the channel or
 * finishing the last stage cancels the timer and resets the stage through finishAward.
 */
package com.duowan.biz.game;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.biz.BizModel;
import com.duowan.biz.def.E_Interface_App;
import com.duowan.biz.def.Event_App;
import com.duowan.biz.yyprotocol.game.GameEnumConstant;
import com.duowan.sdk.def.Event_Biz;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.AppConfig2;
import app.core.BizFacade;
import app.core.ConnectionFacade;
import app.core.DynamicActivityState;
import app.core.Messages2.AmountRecord;
import app.core.Messages2.DetailRecord;
import app.core.Messages2.ExtraRecord;
import app.core.Messages2.QuadRecord;
import app.core.Logger4;
import app.core.MediaConstants.PlaybackState;
import app.core.MediaController;
import app.core.PresentCountDownTimer;
import app.core.ProtoIntValue;
import app.core.GameProtocol.GameItemDetail;

public class GameLiveGetPresentModule extends BizModel {

    public static final int STATE_IDLE = 0, STATE_RUNNING = 1, STATE_FINISHED = 2;
    public static final String DEFAULT_TIME_TEXT = "00:00";

    private CountDownTimer countDownTimer;

    private static final int MILLIS_PER_SECOND = 1000;
    private static final int MILLIS_PER_MINUTE = 60000;
    private static final int MILLIS_PER_HOUR = 3600000;

    private static final String ITEM_TYPE_KEY = "item_type";
    private static final String TIMES_KEY = "times";

    // 第几次领取物品到第几次领取物品
    private GameEnumConstant.CardType cardType;
    /**
     * Reused by every buildTimeString call, including through formatPresentTime, so each returned
     * String is the only stable copy of a result.
     */
    private StringBuilder timeBuilder = new StringBuilder();

    private VideoStateCallBack videoStateCallBack = null;

    /**
     * Runs on the main looper, receives playback messages and the present-count reply, and holds
     * the shown or hidden state that drives the outer countdown.
     */
    class VideoStateCallBack extends Handler {
        /**
         * 小视频状态
         */
        public static final int STATE_HIDDEN = 0, STATE_SHOWN = 1;
        /**
         * Starts hidden; setState acts only on a change, while reset writes the field directly
         * with no side effects.
         */
        public int state = STATE_HIDDEN;

        public VideoStateCallBack() {
            super(Looper.getMainLooper());
            // Binds command 552792 replies, decoded as QuadRecord, to onGetUserPresentCountResp by
            // method name.
            BizFacade.callInterface(E_Interface_App.E_RegTransmitProtoEx, 552792,
                    QuadRecord.class, this, "onGetUserPresentCountResp", true);
        }

        /**
         * 处理视频播放状态消息
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only message 102 is handled; its obj must be a PlaybackState, whose count
                // selects the action in handleCountResult.
                case 102:
                    final PlaybackState result = (PlaybackState) msg.obj;
                    handleCountResult(result.count);
                    break;
                default:
                    break;
            }
        }

        private void setState(int state) {
            // Repeating the current state does nothing, so a second SHOWN does not restart a
            // running countdown.
            if (state != this.state) {
                this.state = state;
                if (STATE_SHOWN == this.state) {
                    GameLiveGetPresentModule.this.startCountDownTimer();
                } else if (STATE_HIDDEN == this.state) {
                    // Hiding ends the award with reason 1, the same reason advanceState uses when
                    // the video is hidden.
                    GameLiveGetPresentModule.this.finishAward(1);
                }
            }
        }

        /**
         * 根据播放状态，发送查询拥奖次数的请求或清除拥奖状态
         */
        private void handleCountResult(int state) {
            // Values other than 2 and 3 are ignored.
            if (2 == state) {
                requestUserPresentCount();
            } else if (3 == state) {
                clearState();
            }
        }

        /**
         * 请求拥奖的人次，以判断是否有拥奖的机会
         */
        private void requestUserPresentCount() {
            Logger4.debug("onGetUserPresentCountResp", "call");
            ExtraRecord emg = new ExtraRecord();
            // loginState is unboxed with intValue, so its value must be non-null.
            emg.extra = new ProtoIntValue(AppConfig2.loginState.getValue().intValue());
            BizFacade.callInterface(E_Interface_App.E_SendTransmitProto, 50017, 552536, emg);
        }

        private void clearState() {
            setState(STATE_HIDDEN);
        }

        public void reset() {
            state = STATE_HIDDEN;
        }

        /**
         * 查询拥奖人次回复，根据总次数和已用次数设置当前拥奖状态
         */
        public void onGetUserPresentCountResp(QuadRecord result) {
            Logger4.info("onGetUserPresentCountResp", "getUserPresentCountResp");
            // Counts are checked only when second is 1; any other value shows the video without
            // checking them.
            if (1 == result.second.getValue()) {
                int totalCount = result.third.getValue();
                int useCount = result.fourth.getValue();
                // E.g. total 3 with 3 used, or total 0, leaves no chance, while total 3 with 1
                // used shows the video.
                if (totalCount <= 0 || useCount >= totalCount) {

                    Logger4.error("UserPresentCountResp", "too many times");
                    // 没有领奖机会
                    setState(STATE_HIDDEN);

                    Event_App.NoPresent.dispatch(new Object[0]);
                    return;
                }
                setState(STATE_SHOWN);
            } else {
                setState(STATE_SHOWN);
            }
        }
    }

    public GameLiveGetPresentModule() {
        initialize();
    }

    /**
     * Delegates to the instance so its shared builder is used, e.g. 90500 ms gives "01:30".
     */
    public static String formatPresentTime(GameLiveGetPresentModule presentModule, long totalMilliseconds) {
        return presentModule.buildTimeString(totalMilliseconds);
    }

    public void onGetPresentRespPacket(DetailRecord newPacket) {
        GameItemDetail gameItemDetail = new GameItemDetail();
        // 插件失败
        if (1 == newPacket.responseCode.getValue() && newPacket.step.getValue() > 0) {
            // 发送领奖结果,有异常
            Event_App.GotPresentResult.dispatch(new Object[] { gameItemDetail, " " });
            Event_App.NoPresent.dispatch(new Object[0]);
            Logger4.error("GetPresentResp", "failure the plugin");
            return;
        }
        // 今日额度已用完
        if (2 == newPacket.responseCode.getValue()) {
            // 发送领奖结果,有异常
            Event_App.GotPresentResult.dispatch(new Object[] { gameItemDetail, " " });
            Event_App.NoPresent.dispatch(new Object[0]);
            Logger4.error("GetPresentResp", "failure today's quota has been brought out");
            return;
        }
        // 成功
        String dataStr = newPacket.label;
        // The stage is captured before advanceState changes cardType. The final dispatch sends
        // null as the time text when this reward was for Third_State; otherwise it formats the
        // duration of the stage now in effect, which after advanceState is the next one.
        GameEnumConstant.CardType curCardType = cardType;

        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            // getString throws JSONException when a key is missing, which lands in the catch
            // below.
            String itemTypeStr = jsonObject.getString(ITEM_TYPE_KEY);
            String quantityStr = jsonObject.getString(TIMES_KEY);

            if (itemTypeStr != null && !itemTypeStr.isEmpty()) {
                gameItemDetail.itemType = GameEnumConstant.GameItemType.fromValue(Integer.valueOf(itemTypeStr));
            }
            if (quantityStr != null && !quantityStr.isEmpty()) {
                gameItemDetail.quantity = Integer.valueOf(quantityStr);

                if (gameItemDetail.quantity < 0) {
                    gameItemDetail.quantity = 1;
                }
            }
            // Only WhiteBean uses the parsed count, other types count as 1, and the result is
            // scaled by the stage's points: times "3" with 2 points gives 6 white beans, while a
            // green bean gives 1 × 2 = 2.
            int eachGetCounts = cardType.getPoints();
            gameItemDetail.quantity = (GameEnumConstant.GameItemType.WhiteBean == gameItemDetail.itemType
                    ? gameItemDetail.quantity : 1) * eachGetCounts;

            if (GameEnumConstant.GameItemType.WhiteBean == gameItemDetail.itemType) {
                // -1 is treated as 0 before adding, e.g. -1 with a quantity of 6 stores 6.
                long tmpTime = DynamicActivityState.minerStartTime.getValue() != -1
                        ? DynamicActivityState.minerStartTime.getValue() : 0;
                DynamicActivityState.minerStartTime.setValue(tmpTime + gameItemDetail.quantity);
            } else if (GameEnumConstant.GameItemType.GreenBean == gameItemDetail.itemType) {
                long tmpTime = DynamicActivityState.lastOpenMinerTime.getValue() == -1 ? 0
                        : DynamicActivityState.lastOpenMinerTime.getValue();
                DynamicActivityState.lastOpenMinerTime.setValue(tmpTime + gameItemDetail.quantity);
            }

            // Advancing happens only after the amount is recorded; a JSON failure skips it and
            // leaves the stage unchanged.
            advanceState();
        } catch (JSONException e) {
            // After a JSON failure the method still falls through to the final GotPresentResult
            // dispatch, with whatever fields were set before the error.
            e.printStackTrace();
            // receive json error
            Event_App.NoPresent.dispatch(new Object[0]);
            if (dataStr != null) {
                Logger4.error("GetPresentResp", "failure resp json error" + dataStr);
            } else {
                Logger4.error("GetPresentResp", "failure resp json error json null pointer");
            }
        }
        // 发送领奖结果
        Event_App.GotPresentResult.dispatch(new Object[] { gameItemDetail,
                GameEnumConstant.CardType.Third_State == curCardType ? null
                        : buildTimeString(cardType.getDuration()) });
    }

    public void getPresent() {
        AmountRecord packet = new AmountRecord();
        // The request names the current stage through cardType.getLevel(), so the reward depends
        // on how far advanceState has moved.
        packet.amount2 = new ProtoIntValue(cardType.getLevel());

        BizFacade.callInterface(E_Interface_App.E_SendTransmitProto, 50017, 483416, packet);
    }

    public void onLeaveChannel() {
        // Ends with reason 0, then resets the visibility state directly so that no second
        // finishAward with reason 1 follows.
        finishAward(0);
        videoStateCallBack.reset();
    }

    @Override
    public void start() {
        super.start();
        // Hands the callback to setHandler so playback messages reach handleMessage; without a
        // media controller, only an error is logged.
        MediaController videoInterface = ConnectionFacade.getInstance().getListener();
        if (videoInterface != null) {
            videoInterface.setHandler(videoStateCallBack);
        } else {
            Logger4.error("GameLiveGetPresentModule", "get null media video interface");
        }
    }

    @Override
    public void stop() {
        super.stop();
        MediaController videoInterface = ConnectionFacade.getInstance().getListener();
        if (videoInterface != null) {
            videoInterface.setEventHandler(videoStateCallBack);
        } else {
            Logger4.error("GameLiveGetPresentModule", "get null media video interface");
        }
    }

    private void initialize() {
        this.cardType = GameEnumConstant.CardType.First_State;
        Event_Biz.LeaveChannel.registerWithFlag(this, "onLeaveChannel", true);
        // Created here, once per module, so its constructor registers the present-count reply
        // handler.
        videoStateCallBack = new VideoStateCallBack();
        BizFacade.callInterface(E_Interface_App.E_RegTransmitProtoEx, 553048,
                DetailRecord.class, this, "onGetPresentRespPacket", true);
    }

    /**
     * Reason 0 comes from leaving the channel, 1 from the video being hidden and 2 from completing
     * Third_State; the stage always returns to First_State.
     */
    private void finishAward(Integer reason) {
        cancelCountDownTimer();
        cardType = GameEnumConstant.CardType.First_State;
        Event_App.AwardEnd.dispatch(reason);
    }

    /**
     * 当前视频的拥奖状态 转换到下一个领奖状态
     */
    private void advanceState() {
        // A reward received while hidden ends the award instead of advancing.
        if (videoStateCallBack.state == VideoStateCallBack.STATE_HIDDEN) {
            finishAward(1);
            return;
        }
        switch (cardType) {
        case First_State: {
            cardType = GameEnumConstant.CardType.Second_State;
            startCountDownTimer();
        }
            break;
        case Second_State: {
            cardType = GameEnumConstant.CardType.Third_State;
            startCountDownTimer();
        }
            break;
        // Third_State has no break and falls into default, so finishing the last stage ends the
        // award with reason 2.
        case Third_State: {
        }
        default: {
            finishAward(2);
        }
            break;
        }
    }

    /**
     * 开启倒计时
     */
    public void startCountDownTimer() {
        // Any running timer is cancelled first, so two countdowns never tick together.
        if (countDownTimer != null) {
            cancelCountDownTimer();
        }

        final long duration = cardType.getDuration();
        // 通知倒计时总时间，方便做进度条
        Event_App.LotteryWaitTime.dispatch(duration);

        // The timer is built with this module, the stage duration and a 1000 ms tick interval.
        createCountDownTimer(duration);
        countDownTimer.start();
    }

    /**
     * 取消倒计时
     */
    public void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Nulling the field makes repeated cancels do nothing and tells startCountDownTimer
            // that no timer runs.
            countDownTimer = null;
        }
    }

    private void createCountDownTimer(long millisInFuture) {
        countDownTimer = new PresentCountDownTimer(this, millisInFuture, MILLIS_PER_SECOND);
    }

    /**
     * 创建时间的显示字符串(分:秒)
     */
    private String buildTimeString(long milliseconds) {
        // Hours are computed only to subtract them and are not shown: 3725000 ms gives hours 1,
        // minutes 2 and seconds 5, and the text "02:05".
        final long hours = milliseconds / MILLIS_PER_HOUR;
        final long minutes = (milliseconds - hours * MILLIS_PER_HOUR) / MILLIS_PER_MINUTE;
        final long seconds = (milliseconds - hours * MILLIS_PER_HOUR - minutes * MILLIS_PER_MINUTE) / MILLIS_PER_SECOND;

        // The shared builder is emptied before each use.
        timeBuilder.delete(0, timeBuilder.length());

        appendPaddedNumber(minutes);
        timeBuilder.append(':');
        appendPaddedNumber(seconds);

        return timeBuilder.toString();
    }

    private void appendPaddedNumber(long number) {
        // Values below 10 get a leading zero, e.g. 5 becomes "05"; larger values such as 123 are
        // appended as they are.
        if (number < 10) {
            timeBuilder.append(0);
        }
        timeBuilder.append(number);
    }
}
