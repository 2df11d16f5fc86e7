package app.core;

import android.view.View;

import com.duowan.kiwipad.recordervedio.VideoPlayActivty;

public class SubscribeClickListener2 implements View.OnClickListener {

	final VideoPlayActivty activity;
	
	public SubscribeClickListener2(VideoPlayActivty activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
	    // The aid is read from the activity at click time, not at construction.
	    activity.subscribe(VideoPlayActivty.getAid(activity));
	}

}
