/*
 * Toggles a post's voice clip through the fans fragment's FansVoicePlayer and passes the row view
 * captured at construction, so that row's icon animates; a tap on the clip that player is already
 * playing stops it.
 */
package app.core;

import android.view.View;

import com.duowan.biz.fans.api.Common;
import com.duowan.kiwipad.fans.fragment.FansFragment;

public class FollowedPostVoiceClickListener implements View.OnClickListener {
    final FansFragment fragment;
    final View view;
    final Common.PostInfoForList post;

    public FollowedPostVoiceClickListener(FansFragment fragment, View view, Common.PostInfoForList post) {
        this.fragment = fragment;
        this.view = view;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        FansFragment.getAudioPlayer(fragment).togglePlay(view, post.id);
    }
}
