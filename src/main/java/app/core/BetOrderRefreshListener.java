/*
 * Recomputes the order view's expected earnings each time the bet number changes. The key id and
 * the new number are ignored, so the refresh takes no input from the event.
 */
package app.core;

import com.duowan.kiwipad.channelpage.supernatant.gambling.BetNumericView;
import com.duowan.kiwipad.channelpage.supernatant.gambling.BetOrderView;

public class BetOrderRefreshListener implements BetNumericView.OnNumberChangeListener {
    final BetOrderView orderView;

    public BetOrderRefreshListener(BetOrderView orderView) {
        this.orderView = orderView;
    }

    @Override
    public void onNumberChanged(int id, int number) {
        BetOrderView.refreshExpectedEarn(this.orderView);
    }
}
