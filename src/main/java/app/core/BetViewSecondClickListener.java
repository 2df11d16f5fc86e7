/*
 * Click handler for the second choice of a bet view. It calls onVsClicked with index 1, while the
 * first-choice handler passes 0.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.supernatant.gambling.BetView;

public class BetViewSecondClickListener implements View.OnClickListener {

    final BetView view;

    public BetViewSecondClickListener(BetView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        BetView.onVsClicked(this.view, 1);
    }
}
