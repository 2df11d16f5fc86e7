/*
 * Keeps a banner's dot indicator and auto-play in step with its ViewPager. Every scroll callback
 * restarts auto-play if it is on, and each page selection marks the dot for the wrapped position.
 */
package app.core;

import android.support.v4.view.ViewPager;

import com.duowan.kiwipad.homepage.tab.widget.BannerView;

public class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

    final BannerView view;

    public BannerPageChangeListener(BannerView view) {
        this.view = view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (BannerView.isAutoPlaying(view)) {
            view.startAuto();
        }
    }

    @Override
    public void onPageSelected(int position) {
        BannerView.getDots(view).dotSelect(BannerView.getWrappedPosition(view, position, BannerView.getPaths(view).size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
