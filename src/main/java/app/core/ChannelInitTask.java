/*
 * Runnable that, on run, calls ChannelConfig to save then restore volume, then save the page's
 * brightness and persist it, in that order.
 */
package app.core;

import com.duowan.kiwipad.channelpage.ChannelPage;

public class ChannelInitTask implements Runnable {

    final ChannelPage page;

    public ChannelInitTask(ChannelPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        ChannelConfig.saveVolume();
        ChannelConfig.restoreSavedVolume();
        ChannelConfig.saveBrightness(page);
        ChannelConfig.persistBrightness();
    }
}
