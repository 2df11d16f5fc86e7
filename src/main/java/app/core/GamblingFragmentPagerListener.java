/*
 * Keeps the gambling fragment in step with the bet pager. A page change refreshes the bean count
 * for that page, and a selected choice updates the odds.
 */
package app.core;

import com.duowan.kiwipad.channelpage.supernatant.gambling.BetViewPager.BetViewPager;
import com.duowan.kiwipad.channelpage.supernatant.gambling.GamblingFragment;

public class GamblingFragmentPagerListener implements BetViewPager.PagerListener {

    final GamblingFragment fragment;

    public GamblingFragmentPagerListener(GamblingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int arg0) {
        GamblingFragment.refreshMyBeanAt(this.fragment, arg0);
    }

    @Override
    public void onVsSelected(int id, int gamblingId) {
        // The id and gambling id are ignored. Odds come from the fragment's current bet, and
        // nothing changes when there is none.
        GamblingData.GamblingBetInfo data = GamblingFragment.getCurrentGambling(this.fragment);
        if (null == data) {
            return;
        }
        GamblingFragment.updateBetOdds(this.fragment, data);
    }
}
