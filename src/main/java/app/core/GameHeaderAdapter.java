/*
 * Binds each GameHeaderItem into a layout that must contain R.id.image and R.id.name. The image
 * URL is loaded with the shared game header options and the item name becomes the label; layout
 * ids pass straight through to MultiTypeListAdapter.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.data.Model;

final class GameHeaderAdapter extends MultiTypeListAdapter<Model.GameHeaderItem> {
	GameHeaderAdapter(Context context, int... res) {
		super(context, res);
	}

	@Override
	protected void bindView(View view, Model.GameHeaderItem item) {
		ImageView imageImg = (ImageView) view.findViewById(R.id.image);
		TextView nameTv = (TextView) view.findViewById(R.id.name);
		HomeViewBinder.loadImage(item.imgUrl, imageImg, HomeViewBinder.GAME_HEADER_OPTIONS);
		nameTv.setText(item.itemName);
	}
}
