/*
 * Opens the banner entry at the tapped position through UrlHandler, then records a "banner" event
 * whose value is "banner_" plus the position, so the third item gives "banner_2".
 */
package app.core;

import android.app.Activity;

import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.homepage.tab.widget.BannerView;

final class BannerClickListener implements BannerView.OnItemClickListener {
	final Activity activity;
	final Model.BannerData bannerData;

	BannerClickListener(Activity activity, Model.BannerData bannerData) {
		this.activity = activity;
		this.bannerData = bannerData;

	}

	@Override
	public void onItemClick(int position) {
		UrlHandler.open(activity, bannerData.data.get(position));
		BizFacade.onEventWithValue("banner", "banner_" + position);
	}
}
