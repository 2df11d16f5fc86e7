/*
 * Opens the exchange page for the currency of the current bet and reports which currency was
 * chosen.
 */
package app.core;

import android.view.View;

import com.duowan.biz.yyprotocol.game.GameEnumConstant;
import com.duowan.kiwipad.channelpage.supernatant.gambling.GamblingFragment;

public class GamblingFragmentExchangeListener implements View.OnClickListener {

    final GamblingFragment fragment;

    public GamblingFragmentExchangeListener(GamblingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GamblingData.GamblingBetInfo data = GamblingFragment.getCurrentGambling(this.fragment);
        // Without a current bet nothing happens: no page opens and no event is sent.
        if (null == data) {
            return;
        }
        // Green-bean bets pass true and report ex_gold_channel. Every other bet type passes false
        // and reports ex_silver_channel.
        boolean isGreenBean = (GameEnumConstant.BetType.BetTypeGreenBeen == data.getBetType());
        ChannelNavigator.openExchange(this.fragment.getActivity(), isGreenBean);
        BizFacade.onEventWithValue("ex_click", isGreenBean ? "ex_gold_channel"
                : "ex_silver_channel");
    }

}
