/*
 * Reports an analytics event each time a ViewPager tab is selected, sending a fixed label for each
 * position from 0 to 3; any other position sends nothing.
 */
package app.core;

import android.support.v4.view.ViewPager;

import com.duowan.alliance.entertainment.YYChannelPlugFragment;

public class ChannelPageChangeListener implements ViewPager.OnPageChangeListener {
	final YYChannelPlugFragment frag;

	public ChannelPageChangeListener(YYChannelPlugFragment frag) {
		super();
		this.frag = frag;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Labels are tied to positions, so reordering the pager's tabs means reordering these
		// branches too.
		if (arg0 == 0) {
			BizFacade.onEventWithValue("yy_moblie_in_gamelive_event", "女神");
		} else if (arg0 == 1) {
			BizFacade.onEventWithValue("yy_moblie_in_gamelive_event", "好声音");
		} else if (arg0 == 2) {
			BizFacade.onEventWithValue("yy_moblie_in_gamelive_event", "搞笑");
		} else if (arg0 == 3) {
			BizFacade.onEventWithValue("yy_moblie_in_gamelive_event", "推荐");
		}
	}
}
