/*
 * Connects the bet order view to the gambling fragment. When the order listener is called on
 * confirm, the fragment places the bet.
 */
package app.core;

import com.duowan.kiwipad.channelpage.supernatant.gambling.BetOrderView;
import com.duowan.kiwipad.channelpage.supernatant.gambling.GamblingFragment;

public class GamblingFragmentOrderListener implements BetOrderView.BetOrderListener {
    final GamblingFragment fragment;

    public GamblingFragmentOrderListener(GamblingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOrderChanged() {
        GamblingFragment.placeBet(this.fragment);
    }
}
