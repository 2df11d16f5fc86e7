/*
 * Base fragment that, while resumed, subscribes to the sticky ChannelPageAboutToDestroy event and
 * unsubscribes in onPause. The event is dispatched by method name to onChannelPageAboutToDestroy,
 * which every subclass must implement.
 */
package com.duowan.kiwipad.channelpage.channelwidgets.fragment;

import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.ui.KiwiFragment;

abstract public class ChannelFragment extends KiwiFragment
{
    @Override
    public void onResume()
    {
        super.onResume();
        Event_Axn.ChannelPageAboutToDestroy.registerSticky(this, "onChannelPageAboutToDestroy", true);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        Event_Axn.ChannelPageAboutToDestroy.unregister(this, "onChannelPageAboutToDestroy");
    }

    abstract public void onChannelPageAboutToDestroy();
}
