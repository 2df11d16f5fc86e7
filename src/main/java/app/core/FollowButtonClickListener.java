/*
 * Click handler that toggles the post's audio playback. It stops the audio player when it is
 * playing, and otherwise calls togglePlay with the header view and the post id.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.fans.FansDetails;

public class FollowButtonClickListener implements View.OnClickListener {
    final FansDetails.FansDetailsFragment fragment;

    public FollowButtonClickListener(FansDetails.FansDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The playing state is checked at click time, so repeated taps alternate between stop and
        // togglePlay.
        if (FansDetails.FansDetailsFragment.getAudioPlayer(fragment).isPlaying()) {
            FansDetails.FansDetailsFragment.getAudioPlayer(fragment).stop();
        } else {
            FansDetails.FansDetailsFragment.getAudioPlayer(fragment).togglePlay(FansDetails.FansDetailsFragment.getHeadView(fragment), FansDetails.FansDetailsFragment.getPostInfoSingle(fragment).id);
        }
    }
}
