/*
 * Full-screen guide overlay that inflates its guide layout into itself and fills the background
 * with a fixed color; all three constructors share initView.
 */
package com.duowan.kiwipad.channelpage.interactarea;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.duowan.kiwipad.R;

public class LandscapeGuideView extends FrameLayout {

	public LandscapeGuideView(Context context) {
		super(context);
		initView(context);
	}

	public LandscapeGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LandscapeGuideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		// attachToRoot is true, so the inflated views become children of this FrameLayout.
		LayoutInflater.from(context).inflate(R.layout.channelpage_landscape_guide_view, this, true);
		setBackgroundColor(getResources().getColor(R.color.channel_background_landscape_guide_view));
	}
	
}
