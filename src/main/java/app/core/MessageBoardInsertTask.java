package app.core;

import com.duowan.kiwipad.channelpage.messageboard.ChatListBrowser;
import com.duowan.kiwipad.channelpage.messageboard.MessageBoard;
import com.duowan.sdk.channel.ChannelModule;

/**
 * Shows one public chat message of another user on the message board.
 */
public class MessageBoardInsertTask implements Runnable {

    final MessageBoard board;
    final ChannelModule.PubTextMsg message;

    public MessageBoardInsertTask(MessageBoard board, ChannelModule.PubTextMsg message) {
        this.board = board;
        this.message = message;
    }

    @Override
    public void run() {
        ChatListBrowser browser = (ChatListBrowser) MessageBoard.getChannelChatBrowser(board).getView();
        if (browser != null) {
            browser.insertOthersMessage(message);
        }
    }
}
