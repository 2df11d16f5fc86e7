/*
 * Routes to the GameHeaderItem captured at construction, using "10", and records event "10154"
 * with its name, whatever view was tapped.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.data.Model;

final class GameHeaderClickListener implements View.OnClickListener {
	final Model.GameHeaderItem item;

	GameHeaderClickListener(Model.GameHeaderItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		ItemRouter.route(item.itemName, item.itemId, "10");
		BizFacade.onEventWithValue("10154", item.itemName);
	}
}
