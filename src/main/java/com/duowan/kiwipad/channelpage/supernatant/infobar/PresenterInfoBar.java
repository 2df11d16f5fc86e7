/*
 * Portrait info-bar fragment that shows the channel's online user count and attaches a click
 * handler, built with this fragment, to the full-screen image.
 */
package com.duowan.kiwipad.channelpage.supernatant.infobar;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.KiwiFragment;
import com.duowan.sdk.annotation.Property;

import app.core.LazyView;
import app.core.FragmentLayout;
import app.core.PresenterInfoBarClickListener;
import app.core.PropertyAnnotation;

@FragmentLayout(layout = R.layout.channelpage_presenterinfo_bar)
public class PresenterInfoBar extends KiwiFragment {

	private LazyView<TextView> mUserNum;
	private LazyView<ImageView> mFullScreen;
	
    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	@PropertyAnnotation(property = Property.ChannelOnlineCount)
    public void setChannelUserNumber(Integer size) {
        if (-1 != size)
            mUserNum.getView().setText(size.toString());
    }

    private void initViews(View view) {
    	// Runs only from onViewCreated, after the superclass call, so the listener is bound once
    	// for each created view.
    	mFullScreen.getView().setOnClickListener(new PresenterInfoBarClickListener(this));
    }

}
