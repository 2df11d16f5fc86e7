/*
 * Base for channel-page items that should hear ChannelPageAboutToDestroy only while their activity
 * is resumed: onResume registers channelPageAboutToDestroy as a sticky subscriber and onPause
 * removes it.
 */
package com.duowan.kiwipad.channelpage.channelwidgets.core;

import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.channelpage.widgets.core.NaughtyActivity;

import app.core.ActivityLifeCycle;
import app.core.HasLifeCycle;

public abstract class LifeCycleItem extends ActivityLifeCycle {

	public LifeCycleItem(NaughtyActivity activity, HasLifeCycle parent) {
		super(activity, parent);
	}
	
	@Override
	public void onPause() {
		Event_Axn.ChannelPageAboutToDestroy.unregister(this, "channelPageAboutToDestroy");
	}

	@Override
	public void onResume() {
		Event_Axn.ChannelPageAboutToDestroy.registerSticky(this, "channelPageAboutToDestroy", true);
	}

	public abstract void channelPageAboutToDestroy();

}
