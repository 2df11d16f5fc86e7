package app.core;

import com.duowan.kiwipad.channelpage.messageboard.ChatListBrowser;
import com.duowan.sdk.channel.ChannelModule;

import java.util.LinkedList;

/**
 * Moves the buffered chat lines of others into the list. It takes the whole buffer, frees the
 * browser for the next feeder, and adds the lines on the UI thread.
 */
public class ChatMessageFeeder extends PrioritizedTask {

    final ChatListBrowser browser;

    public ChatMessageFeeder(ChatListBrowser browser, String name) {
        super(name);
        this.browser = browser;
    }

    @Override
    public void execute() {
        final LinkedList<ChannelModule.PubTextMsg> messages;
        synchronized (ChatListBrowser.getLinkedObjectLock(browser)) {
            ChatListBrowser.setAppendTask(browser, null);
            @SuppressWarnings("unchecked")
            LinkedList<ChannelModule.PubTextMsg> pending = ChatListBrowser.takePendingMessages(browser);
            messages = pending;
        }
        if (messages == null || messages.isEmpty()) {
            return;
        }
        browser.post(new Runnable() {
            @Override
            public void run() {
                for (ChannelModule.PubTextMsg message : messages) {
                    browser.insertOthersMessage(message);
                }
            }
        });
    }
}
