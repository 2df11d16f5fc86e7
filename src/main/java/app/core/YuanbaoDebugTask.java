package app.core;

import com.duowan.biz.game.GameLiveModule;

/**
 * Debug builds only: tells the tester that the yuan-bao task was registered.
 */
public class YuanbaoDebugTask implements Runnable {

    final GameLiveModule module;

    public YuanbaoDebugTask(GameLiveModule module) {
        this.module = module;
    }

    @Override
    public void run() {
        AppUtils2.showToastText("yuan bao task registered");
    }
}
