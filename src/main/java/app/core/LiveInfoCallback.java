/*
 * Receives the live-list request result for a sub-page fragment. On success, the fragment parses
 * the JSON into entries and shows them; on error, the fragment's content view is shown without new
 * data.
 */
package app.core;

import com.duowan.alliance.entertainment.YYChannelSubPageLiveFragment;
import com.duowan.alliance.entertainment.YYChannelSubPageLiveInfo.PageLiveInfo;

import org.json.JSONObject;

import java.util.List;

public class LiveInfoCallback implements Request.Listener<JSONObject> {
	final YYChannelSubPageLiveFragment frag;

	public LiveInfoCallback(YYChannelSubPageLiveFragment frag) {
		super();
		this.frag = frag;
	}

	@Override
	public void onSuccess(JSONObject response) {
		List<PageLiveInfo> ls = YYChannelSubPageLiveFragment.parseResponse(frag, response);
		YYChannelSubPageLiveFragment.showLiveList(frag, ls);
	}

	@Override
	public void onError(String error) {
		YYChannelSubPageLiveFragment.showContent(frag);
	}
}
