/*
 * Click handler for the first choice of a bet view. It calls onVsClicked with index 0, while the
 * second-choice handler passes 1.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.supernatant.gambling.BetView;

public class BetViewFirstClickListener implements View.OnClickListener {

    final BetView view;

    public BetViewFirstClickListener(BetView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        BetView.onVsClicked(this.view, 0);
    }
}
