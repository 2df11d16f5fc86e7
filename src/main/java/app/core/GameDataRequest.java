/*
 * Requests the pad live index, identifying the user by device id or uid, and flattens the reply
 * into one list of headers followed by their content. It starts with the hot-recommend string id
 * and the recommend data, and a parse failure yields an empty list. Event 1 is dispatched either
 * way.
 */
package app.core;

import com.duowan.BizApp;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.data.Model;

import java.util.ArrayList;
import java.util.List;

public class GameDataRequest extends HttpDataRequest {
	public GameDataRequest() {
		super(AppConfig.LIVE_INDEX_URL);
	}

	@Override
	public void load(HttpClient2.HttpRequest request, boolean syncLoad) {
		request.put("platform", "pad");
		// Anonymous users are identified by device id, logged-in users by uid.
		if ("0".equals(AppConfig2.loginState.get().toString())) {
			String deviceId = DeviceUtil.getDeviceId2(BizApp.gContext);
			request.put("imei", deviceId);
		} else {
			request.put("yyuid", AppConfig2.loginState.get().toString());
		}

		super.load(request, syncLoad);
	}

	@Override
	protected void onResult(boolean success, HttpClient2.HttpRequest req, String data) {
		List<Object> result = null;
		try {
			result = parseGameList(data);
		} catch (Exception e) {
			result = new ArrayList<Object>();
		}
		dispatchEvent(1, new Object[]{result});
	}

	private List<Object> parseGameList(String data) {
		List<Object> result = new ArrayList<Object>();
		Model.GameData gameData = AppUtils2.fromJson2(data, Model.GameData.class);
		Model.GameDataData d = gameData.data;
		result.add(R.string.hot_recommend);
		result.add(d.recommend);
		// For example, one "subject" with two lives plus one "category" with an empty item list
		// gives [hot_recommend, recommend, subject, liveList]; the empty category and any other
		// type are left out.
		for (Model.GameContentItem item : d.content) {
			switch (item.type) {
			case "subject":
				if (!CollectionUtil.isEmpty(item.liveList)) {
					result.add(item);
					result.add(item.liveList);
				}
				break;
			case "category":
				if (!CollectionUtil.isEmpty(item.itemList)) {
					result.add(item);
					result.add(item.itemList);
				}
				break;
			}
		}
		return result;
	}

}
