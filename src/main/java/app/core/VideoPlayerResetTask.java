package app.core;

import com.duowan.kiwipad.channelpage.ChannelPage;
import com.duowan.kiwipad.channelpage.mediaarea.VideoPlayer;

/**
 * Joins the channel again after the player was rebuilt for another decoder, and forgets itself as
 * the player's pending rejoin.
 */
public class VideoPlayerResetTask implements Runnable {

    final VideoPlayer player;

    public VideoPlayerResetTask(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        VideoPlayer.setDelayJoinChannel(player, null);
        if (player.getContext() instanceof ChannelPage) {
            ((ChannelPage) player.getContext()).joinChannel(null);
        }
    }
}
