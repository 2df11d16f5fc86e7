/*
 * Confirm-button click handler that asks the bet order view's listener to handle the order.
 * Nothing happens when the view has no listener.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.supernatant.gambling.BetOrderView;

public class BetOrderConfirmClickListener implements View.OnClickListener {

    final BetOrderView view;

    public BetOrderConfirmClickListener(BetOrderView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (BetOrderView.getBetOrderListener(this.view) != null) {
            BetOrderView.getBetOrderListener(this.view).onOrderChanged();
        }
    }
}
