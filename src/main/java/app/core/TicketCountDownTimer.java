/*
 * Countdown that dispatches TicketCountDown events. Each tick sends the remaining milliseconds,
 * formatted by the module's formatter, together with the raw value. Finishing sends the fixed text
 * "00:00" with 0 rather than going through the formatter.
 */
package app.core;

import android.os.CountDownTimer;

import com.duowan.biz.def.Event_App;
import com.duowan.biz.tickets.GetTicketModule;

public class TicketCountDownTimer extends CountDownTimer
{
	final GetTicketModule module;

	public TicketCountDownTimer(GetTicketModule module, long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		this.module = module;
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
		Event_App.TicketCountDown.dispatch(GetTicketModule.getFormatter(module).format(millisUntilFinished), millisUntilFinished);
	}

	@Override
	public void onFinish()
	{
		Event_App.TicketCountDown.dispatch("00:00", 0L);
	}
}
