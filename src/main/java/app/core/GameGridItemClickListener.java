/*
 * Routes to the GameHeaderItem at the tapped position in the GridView's adapter, using "10", and
 * records event "10154" with its name; the parent must be a GridView.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.duowan.kiwipad.data.Model;

final class GameGridItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Model.GameHeaderItem header = (Model.GameHeaderItem) ((GridView) parent)
				.getAdapter().getItem(position);
		ItemRouter.route(header.itemName, header.itemId, "10");
		BizFacade.onEventWithValue("10154", header.itemName);
	}
}
