/*
 * Routes a tap on a square post's follow control through FollowGuard, giving it the post's
 * isFollowed value and a callback that follows the host and records this post's id in the square's
 * jump state.
 */
package app.core;

import android.view.View;

import com.duowan.biz.fans.api.Common;
import com.duowan.kiwipad.fans.fragment.FansSquare;

public class FansSquareFollowClickListener implements View.OnClickListener {
    final FansSquare square;
    final Common.PostInfoForList post;

    public FansSquareFollowClickListener(FansSquare square, Common.PostInfoForList post) {
        this.square = square;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        FansSquareFollowCallback callback = new FansSquareFollowCallback(this);
        // Only a true result from checkFollowed opens the post query; on false this method does
        // nothing more.
        if (FollowGuard.checkFollowed(square.getActivity(), post.isFollowed, callback)) {
            ChannelNavigator.queryFansPost(square.getActivity(), post.id, post.isFollowed);
        }
    }
}
