package app.core;

import android.os.CountDownTimer;

import com.duowan.biz.game.GameLiveModule;

/**
 * Runs while a live video is watched; when it ends the yuan-bao shop task is registered for this
 * client.
 */
public class YuanbaoCountDownTimer extends CountDownTimer {

    private static final String PLATFORM = "android";

    final GameLiveModule module;

    public YuanbaoCountDownTimer(GameLiveModule module, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.module = module;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        module.yuanbaoShopTaskRegister(PLATFORM);
    }
}
