package app.core;

import com.duowan.kiwipad.channelpage.messageboard.ChatListBrowser;

/**
 * Gives the chat list its message adapter and scroll listener once the view exists.
 */
public class ChatAdapterUpdater implements Runnable {

    final ChatListBrowser browser;

    public ChatAdapterUpdater(ChatListBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void run() {
        browser.setAdapter(ChatListBrowser.getAdapter(browser));
        ChatListBrowser.installScrollListener(browser);
    }
}
