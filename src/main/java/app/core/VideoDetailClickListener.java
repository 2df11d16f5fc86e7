/*
 * Starts loading one video row. It shows the progress bar, hides the cover, the icon and the
 * captured layout, and asks the activity's getVsf() object for the detail of item.vid at this
 * position. It then sets item.canPlay, so the item records that play was requested.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.recordervedio.VideoShowActivity;

final class VideoDetailClickListener implements View.OnClickListener {
	final ProgressBar progressBar;
	final ImageView cover;
	final ImageView icon;
	final VideoShowActivity activity;
	final int position;
	final Model.VideoShowItem item;
	final LinearLayout layout;

	VideoDetailClickListener(ProgressBar progressBar, ImageView cover,
			ImageView icon, VideoShowActivity activity, int position,
			Model.VideoShowItem item, LinearLayout layout) {
		this.progressBar = progressBar;
		this.cover = cover;
		this.icon = icon;
		this.activity = activity;
		this.position = position;
		this.item = item;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		progressBar.setVisibility(View.VISIBLE);
		cover.setVisibility(View.GONE);
		icon.setVisibility(View.GONE);
		activity.getVsf().getVideoDetail(cover, icon, position, item.vid);
		layout.setVisibility(View.GONE);
		item.canPlay = true;
	}
}
