/*
 * Runnable that writes channel details into the page's current Intent and then calls joinChannel
 * with a null id.
 */
package app.core;

import android.content.Intent;

import com.duowan.kiwipad.channelpage.ChannelPage;

public class JoinChannelWithExtrasTask implements Runnable {

    final ChannelPage page;
    final Long sid;
    final Long subSid;
    final String snapshot;
    final Integer gameId;
    final Integer onlineCount;

    public JoinChannelWithExtrasTask(ChannelPage page, Long sid, Long subSid, String snapshot, Integer gameId, Integer onlineCount) {
        this.page = page;
        this.sid = sid;
        this.subSid = subSid;
        this.snapshot = snapshot;
        this.gameId = gameId;
        this.onlineCount = onlineCount;
    }

    @Override
    public void run() {
        // Extras are written before joinChannel so they are on the Intent when the join runs. The
        // boxed Long and Integer fields match putExtra's Serializable overload, so a null value
        // passes without being unboxed.
        Intent intent = page.getIntent();
        intent.putExtra("sid", sid);
        intent.putExtra("sub_sid", subSid);
        intent.putExtra("snapshot", snapshot);
        intent.putExtra("game_id", gameId);
        intent.putExtra("online_count", onlineCount);

        page.joinChannel(null);
    }

}
