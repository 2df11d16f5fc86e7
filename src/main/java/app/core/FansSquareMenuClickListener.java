/*
 * Toggles playback of a post's voice clip through the square's shared FansVoicePlayer, using the
 * post id as the voice id.
 */
package app.core;

import android.view.View;

import com.duowan.biz.fans.api.Common;
import com.duowan.kiwipad.fans.fragment.FansSquare;

public class FansSquareMenuClickListener implements View.OnClickListener {
    final FansSquare square;
    final View view;
    final Common.PostInfoForList post;

    public FansSquareMenuClickListener(FansSquare square, View view, Common.PostInfoForList post) {
        this.square = square;
        this.view = view;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        // The view captured at construction, not the clicked one, is passed on, so the player
        // animates the icon in that row.
        FansSquare.getAudioPlayer(square).togglePlay(view, post.id);
    }
}
