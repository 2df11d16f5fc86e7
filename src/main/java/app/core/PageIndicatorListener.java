/*
 * Keeps a row of indicator views in step with a ViewPager: when a page is selected, only the child
 * at that index is marked selected. Scroll callbacks are ignored.
 */
package app.core;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

final class PageIndicatorListener implements ViewPager.OnPageChangeListener {
	final LinearLayout layout;

	PageIndicatorListener(LinearLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onPageSelected(int i) {
		for (int j = 0; j < layout.getChildCount(); j++) {
			if (j == i)
				layout.getChildAt(j).setSelected(true);
			else
				layout.getChildAt(j).setSelected(false);
		}
	}

	@Override
	public void onPageScrolled(int i, float f, int j) {
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}
}
