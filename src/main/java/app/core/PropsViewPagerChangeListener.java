/*
 * Keeps the props pager's dot indicator on the selected page. Scroll and scroll-state callbacks
 * are ignored, so the dot moves only once a page is selected.
 */
package app.core;

import android.support.v4.view.ViewPager;

import com.duowan.kiwipad.channelpage.supernatant.propsbar.PropsViewPager;

public class PropsViewPagerChangeListener implements ViewPager.OnPageChangeListener {
    final PropsViewPager pager;

    public PropsViewPagerChangeListener(PropsViewPager pager) {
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
        PropsViewPager.getDotMark(pager).setCurrentIndex(arg0);
    }

}
