package app.core;

import android.widget.AbsListView;

import com.duowan.kiwipad.channelpage.messageboard.ChatListBrowser;

/**
 * When the chat list comes to rest on its last line, new lines scroll it again; resting higher
 * up keeps it still, so older lines can be read.
 */
public class ChatScrollListener implements AbsListView.OnScrollListener {

    final ChatListBrowser browser;

    public ChatScrollListener(ChatListBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            boolean atBottom = view.getLastVisiblePosition() >= view.getCount() - 1;
            ChatListBrowser.setLockScrollFlag(browser, !atBottom);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
