/*
 * Handles a subscribe tap in the play activity by asking that activity to subscribe with its own
 * aid value.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.recordervedio.VideoPlayActivty;

public class VideoPlaySubscribeClickListener implements View.OnClickListener {

	final VideoPlayActivty activity;
	
	public VideoPlaySubscribeClickListener(VideoPlayActivty activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
	    activity.subscribe(VideoPlayActivty.getAid(activity));
	}

}
