/*
 * Counts down for a fixed span, announcing each interval through the module center as a
 * COUNT_DOWN_TICK event.
 */
package app.core;

import android.os.CountDownTimer;

import com.duowan.ark.module.ModuleCenter;

public class ModuleCountDownTimer extends CountDownTimer {

	final ModuleCenter center;
	
	public ModuleCountDownTimer(ModuleCenter mc, long millisInFuture,
			long countDownInterval) {
		// Both values are in milliseconds, as in CountDownTimer.
		super(millisInFuture, countDownInterval);
		center = mc;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		center.sendEvent(MessageKey.COUNT_DOWN_TICK);
	}

	@Override
	public void onFinish() {
		AppIdentityUtil.check(false);
	}

}
