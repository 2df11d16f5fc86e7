// Stand-in for the modified PagerSlidingTabStrip library that the app was built with (the served
// com.astuetz 1.0.1 lacks its custom-tab interface). A row of tabs under a ViewPager: the adapter's
// custom tab views and weights when it implements PagerSlidingTabStrip.a, its page titles otherwise;
// a tap selects the page, the selected tab is marked, and page changes reach the listener.
package com.astuetz;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PagerSlidingTabStrip extends LinearLayout {

	/** Tab provider of the modified strip: b(position) is the tab's view, c(position) its weight. */
	public interface a {
		View b(int position);

		float c(int position);
	}

	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegate;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markSelected(position);
				if (delegate != null) delegate.onPageSelected(position);
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				if (delegate != null) delegate.onPageScrolled(position, offset, offsetPixels);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (delegate != null) delegate.onPageScrollStateChanged(state);
			}
		});
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegate = listener;
	}

	public void notifyDataSetChanged() {
		removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		if (adapter == null) return;
		for (int i = 0; i < adapter.getCount(); i++) {
			View tab;
			float weight = 1f;
			if (adapter instanceof a) {
				tab = ((a) adapter).b(i);
				weight = ((a) adapter).c(i);
			} else {
				TextView text = new TextView(getContext());
				text.setText(adapter.getPageTitle(i));
				text.setGravity(Gravity.CENTER);
				tab = text;
			}
			final int position = i;
			tab.setFocusable(true);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, weight));
		}
		markSelected(pager.getCurrentItem());
	}

	private void markSelected(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == position);
		}
	}
}
