/*
 * Runnable that, when run, reads the page's game id and adds it to the DataModel obtained through
 * ViewBinder.newInstance.
 */
package app.core;

import com.duowan.kiwipad.channelpage.ChannelPage;
import com.duowan.kiwipad.data.DataModel;

public class InterestingGameTask implements Runnable {

    final ChannelPage page;

    public InterestingGameTask(ChannelPage page) {
        this.page = page;
    }

    @Override public void run() {
        ViewBinder.newInstance(DataModel.class).addInterestingGameId(ChannelPage.getGameIdOf(page));
    }
}
