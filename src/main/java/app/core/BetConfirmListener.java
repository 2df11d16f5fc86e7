/*
 * On the positive button, passes the stored bet id and odds to BizFacade.callInterface with
 * E_ContinueBet; other buttons are ignored.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.biz.def.E_Interface_App;

public final class BetConfirmListener implements DialogInterface.OnClickListener {
	
	private final long betId;
	private final float odds;

	public BetConfirmListener(long betId, float dayOdds) {
		this.betId = betId;
		this.odds = dayOdds;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			BizFacade.callInterface(E_Interface_App.E_ContinueBet, betId, odds);
		}
	}
	
}
