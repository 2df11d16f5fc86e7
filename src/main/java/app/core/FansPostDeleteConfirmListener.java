/*
 * Positive-button handler for the post delete alert, reaching the post and host fragment through
 * the click listener that created it.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.biz.fans.FansModel;
import com.duowan.kiwipad.fans.FansHost;

class FansPostDeleteConfirmListener implements DialogInterface.OnClickListener {
    final FansPostDeleteClickListener owner;

    FansPostDeleteConfirmListener(FansPostDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // Only BUTTON_POSITIVE deletes; other buttons do nothing.
                ViewBinder.newInstance(FansModel.class).deletePost(owner.post.id);
                // 关闭正在播放的语音
                if (FansHost.FansHostFragment.getAudioPlayer(owner.fragment).getPlayingId() == owner.post.id) {
                    // Playback stops only when the playing id equals the deleted post's id, so
                    // another post's audio keeps playing.
                    FansHost.FansHostFragment.getAudioPlayer(owner.fragment).stop();
                }
                break;
        }
    }
}
