/*
 * Fetches the banner list from the configured banner URL, parses it into BannerData, drops entries
 * not meant for this build's channel and dispatches event 20 with the success flag and the data. A
 * parse exception turns the result into a failure carrying null data, and filtering then does not
 * run.
 */
package app.core;

import com.duowan.BizApp;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.data.Model;

public class BannerListRequest extends HttpDataRequest {
	public BannerListRequest() {
		super(AppConfig.BANNER_URL);
	}

	@Override
	protected void onResult(boolean success, HttpClient2.HttpRequest request, String data) {
		Model.BannerData bannerData = null;
		try {
			bannerData = AppUtils2.fromJson2(data, Model.BannerData.class);
		} catch (Exception e) {
			Logger4.warn(this, e);
			success = false;
		}
		if (success) {
            filterBanners(bannerData);
        }
		dispatchEvent(20, success, bannerData);
	}

    // Drops banners whose marketing channel list does not include this build's channel.
    private void filterBanners(Model.BannerData bannerData) {
        if (null == bannerData || null == bannerData.data || bannerData.data.isEmpty()) {
            return;
        }
        String versionKey = BizApp.gContext.getString(R.string.channelname);
        Logger4.info(this, String.format("Version Key : %s ", versionKey));
        for (int i = 0; i < bannerData.data.size(); i ++) {
            // Banners with no marketing list are kept for every channel.
            if (StringUtils3.isEmpty(bannerData.data.get(i).marketing)) {
                continue;
            }
            Logger4.info(this, String.format("BannerMarketing  : %s ", bannerData.data.get(i).marketing));
            if (!containsChannel(bannerData.data.get(i).marketing, versionKey)) {
                // Removing at i shifts later banners down one slot, so i is stepped back to look
                // at the same index again; without this the banner after each removed one would be
                // skipped.
                bannerData.data.remove(i);
                i --;
            }
        }
    }

    private boolean containsChannel(String channels, String channel) {
        // Entries are compared exactly after splitting on commas, with no trimming, so "a,b"
        // contains "b" but "a, b" does not.
        String[] channelArr = channels.split(",");
        boolean contains = false;
        for (String item : channelArr) {
            if (item.equals(channel)) {
                contains = true;
                break;
            }
        }
        return contains;
    }
}
