package app.core;

import android.support.v4.view.ViewPager;

import com.duowan.kiwipad.channelpage.supernatant.gambling.BetViewPager.BetViewPager;

/**
 * On each page change of the bet pager, moves the page indicator, reloads the selected page, then
 * tells the pager's listener. Scroll callbacks are ignored.
 */
public class BetViewPagerPageListener implements ViewPager.OnPageChangeListener {
    final BetViewPager pager;

    public BetViewPagerPageListener(BetViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // The indicator and page are updated before the listener is called, so by then the new
        // page has already been reloaded.
        BetViewPager.getMark(this.pager).setCurrentIndex(arg0);
        BetViewPager.reloadPage(this.pager, arg0);
        if (BetViewPager.getPagerListener(this.pager) != null) {
            BetViewPager.getPagerListener(this.pager).onPageSelected(arg0);
        }
    }
}
