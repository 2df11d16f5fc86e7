/*
 * Runnable that defers a call to the page's joinChannel, using the channel id given at
 * construction.
 */
package app.core;

import com.duowan.kiwipad.channelpage.ChannelPage;

public class JoinChannelTask implements Runnable {

    final ChannelPage page;

    final String channelId;

    public JoinChannelTask(ChannelPage page, String channelId) {
        this.page = page;
        this.channelId = channelId;
    }

    @Override
    public void run() {
        page.joinChannel(channelId);
    }
}
