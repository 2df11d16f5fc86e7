/*
 * Handles taps on game content by inspecting the view's tag. A Live tag opens that live with
 * source "game", and a GameContentItemItem tag is routed with "10". Either records event "10155"
 * with a name, and any other tag is ignored.
 */
package app.core;

import android.app.Activity;
import android.view.View;

import com.duowan.kiwipad.data.Model;

final class ContentClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Activity context = (Activity) v.getContext();
		Object object = v.getTag();
		if (object instanceof Model.Live) {
			Model.Live live = (Model.Live) object;
			ChannelNavigator.openLive(context, live, "game");
			BizFacade.onEventWithValue("10155", live.liveNick);
		} else if (object instanceof Model.GameContentItemItem) {
			Model.GameContentItemItem item = (Model.GameContentItemItem) object;
			ItemRouter.route(item.itemName, item.itemId, "10");
			BizFacade.onEventWithValue("10155", item.itemName);
		}
	}
}
