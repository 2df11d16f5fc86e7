package app.core;

import com.duowan.kiwipad.channelpage.messageboard.ChatListBrowser;
import com.duowan.kiwipad.channelpage.messageboard.MessageBoard;
import com.duowan.sdk.channel.ChannelModule;

import java.util.Queue;

/**
 * Shows the messages held back while the board was paused, oldest first, each the way it would
 * have been shown on arrival.
 */
public class MessageBoardDrainTask implements Runnable {

    final MessageBoard board;

    public MessageBoardDrainTask(MessageBoard board) {
        this.board = board;
    }

    @Override
    public void run() {
        ChatListBrowser browser = (ChatListBrowser) MessageBoard.getChannelChatBrowser(board).getView();
        Queue<?> queue = MessageBoard.getCacheQueue(board);
        if (browser == null) {
            return;
        }
        Object message;
        while ((message = queue.poll()) != null) {
            if (message instanceof ChannelModule.PubTextMsg) {
                browser.insertOthersMessage((ChannelModule.PubTextMsg) message);
            } else if (message instanceof GameProtocol.GameItemSummary) {
                browser.insertProps((GameProtocol.GameItemSummary) message);
            } else if (message instanceof GameProtocol.GameItemRecord) {
                browser.insertBroadcastProps((GameProtocol.GameItemRecord) message);
            } else if (message instanceof String) {
                browser.insertOwnMessage((String) message);
            }
        }
    }
}
