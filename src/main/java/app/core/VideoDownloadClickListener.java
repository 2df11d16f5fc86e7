/*
 * Shows the progress bar, hides the cover and icon, and requests the detail of item.vid at this
 * position through the activity's getVsf() object, passing the cover and icon along. Unlike
 * VideoDetailClickListener, it hides no layout and leaves canPlay unchanged.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.recordervedio.VideoShowActivity;

final class VideoDownloadClickListener implements View.OnClickListener {
	final ProgressBar progressBar;
	final ImageView cover;
	final ImageView icon;
	final VideoShowActivity activity;
	final int position;
	final Model.VideoShowItem item;

	VideoDownloadClickListener(ProgressBar progressBar, ImageView cover,
			ImageView icon, VideoShowActivity activity, int position,
			Model.VideoShowItem item) {
		this.progressBar = progressBar;
		this.cover = cover;
		this.icon = icon;
		this.activity = activity;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		progressBar.setVisibility(View.VISIBLE);
		cover.setVisibility(View.GONE);
		icon.setVisibility(View.GONE);
		activity.getVsf().getVideoDetail(cover, icon, position, item.vid);
	}
}
