package app.core;

import android.os.CountDownTimer;

import com.duowan.biz.def.Event_App;
import com.duowan.biz.game.GameLiveGetPresentModule;

/**
 * Counts down one stage of the present award: each tick sends the remaining time as "mm:ss" and
 * in ms; the end sends "00:00", after which the box can be opened (the reply to the open request
 * moves the award to its next stage).
 */
public class PresentCountDownTimer extends CountDownTimer {

    final GameLiveGetPresentModule module;

    public PresentCountDownTimer(GameLiveGetPresentModule module, long millisInFuture, int countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.module = module;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Event_App.LotteryCountdown.dispatch(
                GameLiveGetPresentModule.formatPresentTime(module, millisUntilFinished), millisUntilFinished);
    }

    @Override
    public void onFinish() {
        Event_App.LotteryCountdown.dispatch(GameLiveGetPresentModule.DEFAULT_TIME_TEXT, 0L);
    }
}
