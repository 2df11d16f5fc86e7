/*
 * Forwards a tap to the activity's subscribe method with the captured button, the row position and
 * the item's aid; the tapped view itself is not used.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;

import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.recordervedio.VideoShowActivity;

final class VideoSubscribeClickListener implements View.OnClickListener {
	final VideoShowActivity activity;
	final ImageView button;
	final int position;
	final Model.VideoShowItem item;

	VideoSubscribeClickListener(VideoShowActivity activity, ImageView button,
			int position, Model.VideoShowItem item) {
		this.activity = activity;
		this.button = button;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		activity.subscribe(button, position, item.aid);
	}
}
