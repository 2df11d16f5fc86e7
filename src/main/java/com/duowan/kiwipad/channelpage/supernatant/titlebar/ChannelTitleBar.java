/*
 * Title bar fragment for the channel page. When its view is created, it makes the root clickable.
 * It shows the back-home button only when the activity was opened from another package. It then
 * attaches the exit listeners to the back and back-home buttons.
 */
package com.duowan.kiwipad.channelpage.supernatant.titlebar;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.KiwiFragment;

import app.core.AppLifecycleHelper;
import app.core.ChannelTitleBarExitClickListener;
import app.core.ChannelTitleBarExitWithFlagClickListener;
import app.core.FragmentLayout;
import app.core.LazyView;

/**
 * Monitor title buttons
 */
@FragmentLayout(layout = R.layout.channelpage_title_bar)
public class ChannelTitleBar extends KiwiFragment {

    private LazyView<ImageView> mBackBtn;
    private LazyView<Button> mBackHome;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Visibility is set before listeners are attached, and both steps need the view to already
		// exist.
		initClickable(view);
		initButtons();
	}

    private void initClickable(View view) {
        // A clickable root consumes touches on the bar, so they do not pass to views underneath.
        view.setClickable(true);
        if (AppLifecycleHelper.isCalledFromOtherPackage(getActivity())) {
            mBackHome.getView().setVisibility(View.VISIBLE);
        } else {
            mBackHome.getView().setVisibility(View.GONE);
        }
    }

    private void initButtons() {
        // Each button gets its own listener bound to this fragment.
        mBackBtn.setOnClickListener2(new ChannelTitleBarExitClickListener(this));
        mBackHome.setOnClickListener2(new ChannelTitleBarExitWithFlagClickListener(this));
    }

}
