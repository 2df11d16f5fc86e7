/*
 * Landscape info-bar fragment that shows the online user count, a barrage toggle whose selected
 * state follows BarrageSwitch events, and a chat-message button. Setup happens in onCreateView
 * once the superclass has produced the root. The toggle is first seeded from
 * ChannelConfig.isBarrageEnabled, and its click listener is bound afterwards. Static accessors
 * expose the private toggle view and the registered callback to other classes.
 */
package com.duowan.kiwipad.channelpage.supernatant.infobar;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.ui.KiwiFragment;
import com.duowan.sdk.annotation.Property;

import app.core.BarrageToggleClickListener;
import app.core.PresenterInfoBarLandscapeClickListener;
import app.core.ChannelConfig;
import app.core.PropertyAnnotation;
import app.core.LazyView;
import app.core.FragmentLayout;
import app.core.EventSubscribe2;

@FragmentLayout(layout = R.layout.channelpage_presenterinfo_bar_landscape)
public class PresenterInfoBarLandscape extends KiwiFragment {
	private LazyView<TextView> mUserNum;
    private LazyView<ImageView> mBarrageSwitch;

    /**
     * Callback slot for the landscape bar; it stays null until
     * setPresenterInfoBarLandscapeListener is called.
     */
    public interface PresenterInfoBarLandscapeListener{
    	void onClick();
    }

    private PresenterInfoBarLandscapeListener mPresenterInfoBarLandscapeListener = null;
    private LazyView<ImageView> mChatMessage;
	
    /**
     * Static accessor that gives outside code the private barrage toggle.
     */
    public static LazyView<ImageView> getBarrageSwitch(PresenterInfoBarLandscape v) {
		return v.mBarrageSwitch;
	}

	public static PresenterInfoBarLandscapeListener getPresenterInfoBarLandscapeListener(PresenterInfoBarLandscape v) {
		return v.mPresenterInfoBarLandscapeListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		// Setup waits until the superclass has returned the root, so the views it touches belong
		// to this instance's layout.
		initViews(root);
		return root;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
    public void setPresenterInfoBarLandscapeListener(PresenterInfoBarLandscapeListener l) {
    	this.mPresenterInfoBarLandscapeListener = l;
    }

    @PropertyAnnotation(property = Property.ChannelOnlineCount)
    public void setChannelUserNumber(Integer size) {
        if (-1 != size)
            mUserNum.getView().setText(size.toString());
    }

    @EventSubscribe2(event=Event_Axn.BarrageSwitch)
	public void onBarrageSwitch(Boolean isOn) {
    	mBarrageSwitch.setSelected2(isOn);
    }
    
    private void initViews(View root) {
    	// A clickable root consumes touches that land on the bar's empty areas, so views
    	// underneath do not receive them.
    	root.setClickable(true);
        mBarrageSwitch.setVisibility2(View.VISIBLE);
        // Seeds the toggle from the stored config, because no BarrageSwitch event may have fired
        // yet for this fragment.
        onBarrageSwitch(ChannelConfig.isBarrageEnabled());
        bindListeners(root);
    }

    private void bindListeners(View root) {
    	mBarrageSwitch.setOnClickListener2(new BarrageToggleClickListener(this));
    	mChatMessage.setOnClickListener2(new PresenterInfoBarLandscapeClickListener(this));
    }

    private void dispatchBarrageState(int mBarrageState) {
        if (1 == mBarrageState) {
            Event_Axn.BarrageSwitch.fire(false);
        } else if (ChannelConfig.shouldShowBarrage(mBarrageState)) {
        	Event_Axn.BarrageSwitch.fire(true);
        }
    }


}
