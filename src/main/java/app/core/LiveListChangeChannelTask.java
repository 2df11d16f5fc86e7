/*
 * Delayed task from the live list that switches to the chosen live channel, reports the switch,
 * then clears the list's pending task.
 */
package app.core;

import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.channelpage.supernatant.livelist.LiveList;
import com.duowan.kiwipad.data.Model;

public class LiveListChangeChannelTask implements Runnable {
    final LiveList list;
    final Model.Live live;

    public LiveListChangeChannelTask(LiveList list, Model.Live live) {
        this.list = list;
        this.live = live;
    }

    @Override
    public void run() {
        Event_Axn.ChangeChannel.fire(live.sid, live.subSid, live.gameId, live.snapshot, live.users);
        BizFacade.onEventWithValue("10104", "liveList");
        // The pending task is held statically, so one change-channel task is shared, and clearing
        // it marks this one as done.
        LiveList.setDelayChangeChannel(null);
    }
}
