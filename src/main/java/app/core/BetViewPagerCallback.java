/*
 * Relays a choice selected in a BetView to the pager's listener, passing the choice id and
 * gambling id unchanged. Without a listener the choice is dropped.
 */
package app.core;

import com.duowan.kiwipad.channelpage.supernatant.gambling.BetView;
import com.duowan.kiwipad.channelpage.supernatant.gambling.BetViewPager.BetViewPager;

public class BetViewPagerCallback implements BetView.BetViewListener {
    final BetViewPager pager;

    public BetViewPagerCallback(BetViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onVsSelected(int id, int gamblingId) {
        if (BetViewPager.getPagerListener(this.pager) != null) {
            BetViewPager.getPagerListener(this.pager).onVsSelected(id, gamblingId);
        }
    }
}
