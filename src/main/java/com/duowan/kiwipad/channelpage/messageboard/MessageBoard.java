/*
 * A fragment holding the chat list. It routes channel text, gift and own-text events into
 * ChatListBrowser. While chat is paused (landscape, or a debug flag in debuggable builds), the
 * items go into a small queue instead. Returning to portrait flushes that queue through an async
 * MessageBoardDrainTask. Others' messages go in through an async MessageBoardInsertTask, and
 * static accessors expose the lazy browser view and the queue to outside code.
 */
package com.duowan.kiwipad.channelpage.messageboard;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.biz.def.Event_App;
import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.KiwiFragment;
import com.duowan.sdk.channel.ChannelModule;
import com.duowan.sdk.def.Event_Biz;

import java.util.LinkedList;
import java.util.Queue;

import app.core.AppConfig2;
import app.core.AppEnvironment;
import app.core.AppEvent;
import app.core.EventSubscribe;
import app.core.DebugFlagStore;
import app.core.FragmentLayout;
import app.core.GameProtocol;
import app.core.MessageBoardDrainTask;
import app.core.MessageBoardInsertTask;
import app.core.LazyView;

@FragmentLayout(layout = R.layout.channelpage_message_board)
public class MessageBoard extends KiwiFragment {
    private static final int KMaxCache = 20;
    private LazyView<ChatListBrowser> mChannelChatBrowser;
    /**
     * Holds mixed item types: PubTextMsg, GameItemSummary, GameItemRecord and String.
     */
    private Queue<Object> mCacheQueue = new LinkedList<Object>();
    /**
     * True while the orientation is landscape.
     */
    private boolean mPauseChat = false;

    public static LazyView getChannelChatBrowser(MessageBoard messageboard)
    {
        return messageboard.mChannelChatBrowser;
    }

    public static Queue getCacheQueue(MessageBoard messageboard)
    {
        return messageboard.mCacheQueue;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container,
                savedInstanceState);
        boolean isLandscape = Configuration.ORIENTATION_LANDSCAPE == getResources()
                .getConfiguration().orientation;
        // Only ever set to true here; portrait leaves the field's current value.
        if (isLandscape) {
            mPauseChat = true;
        }
        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Read from the resources' configuration, not from newConfig, and flushed only when no
        // longer landscape.
        mPauseChat = Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation;
        if (!mPauseChat) {
            flushCache();
        }
    }

    @EventSubscribe(bizType = Event_Biz.JoinChannel, sticky = true)
    public void onJoinChannel() {
        ChatListBrowser channelChatBrowser = mChannelChatBrowser.getView();
        channelChatBrowser.clear();
        // The greeting is formatted with the current top channel id and becomes the first message
        // after the clear.
        channelChatBrowser
                .setGreetText(getString(R.string.greet_text, AppConfig2.currentTopSid.get()));
        channelChatBrowser.insertGreetMessage();
    }

    @EventSubscribe(bizType = Event_Biz.PubText)
    public void onPubText(final ChannelModule.PubTextMsg ccinfo) {
        if (shouldPause()) {
            enqueueMessage(ccinfo);
        } else {
            KiwiApplication.runAsync(new MessageBoardInsertTask(this, ccinfo));
        }
    }

    @AppEvent(event = Event_App.SendGameItemSuccess, sticky = true)
    public void onSendGameItemSuccess(final GameProtocol.GameItemSummary summary) {
        if (shouldPause()) {
            enqueueMessage(summary);
        } else {
            mChannelChatBrowser.getView().insertProps(summary);
        }
    }

    @AppEvent(event = Event_App.SendItemServiceBroadcast, sticky = true)
    public void onSendItemServiceBroadcast(final GameProtocol.GameItemRecord summary) {
        // Only broadcasts whose level equals the network type are shown; all others are dropped
        // even when chat is not paused.
        boolean match = AppConfig2.networkType.getValue().intValue() == summary.level;
        if (match) {
            if (shouldPause()) {
                enqueueMessage(summary);
            } else {
                mChannelChatBrowser.getView().insertBroadcastProps(summary);
            }
        }
    }

    @EventSubscribe(bizType = Event_Biz.TextAboutToSend, sticky = true)
    public void onTextAboutToSend(String text) {
        if (shouldPause()) {
            enqueueMessage(text);
        } else {
            mChannelChatBrowser.getView().insertOwnMessage(text);
        }
    }

    @EventSubscribe(bizType = Event_Biz.JoinChannelStart, sticky = true)
    public void onJoinChannelStart(Long topsid, Long subsid) {
        mChannelChatBrowser.getView().clear();
    }

    private boolean shouldPause() {
        if (AppEnvironment.debuggable) {
            // In debuggable builds the flag forces a pause; getFlag must return non-null here.
            Boolean isPause = DebugFlagStore.getInstance().getFlag("Pause PubText");
            return isPause.booleanValue() ? true : mPauseChat;
        }
        return mPauseChat;
    }

    private void enqueueMessage(Object message) {
        // Above 20 queued items, the oldest 10 are dropped first; for example, 21 items become 11,
        // then 12 after the offer.
        if (mCacheQueue.size() > 20) {
            for (int i = 0; i < 10; i++) {
                mCacheQueue.poll();
            }
        }
        mCacheQueue.offer(message);
    }

    private void flushCache() {
        if (!mCacheQueue.isEmpty()) {
            // The drain runs async and only when there is something queued.
            KiwiApplication.runAsync(new MessageBoardDrainTask(this));
        }
    }
}
