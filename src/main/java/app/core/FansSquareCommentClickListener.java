/*
 * Opens a post's detail query from the fans square when its comment control is tapped, passing the
 * square's activity, the post id and the post's isFollowed value unchanged.
 */
package app.core;

import android.view.View;

import com.duowan.biz.fans.api.Common;
import com.duowan.kiwipad.fans.fragment.FansSquare;

public class FansSquareCommentClickListener implements View.OnClickListener {
    final FansSquare square;
    final Common.PostInfoForList post;

    public FansSquareCommentClickListener(FansSquare square, Common.PostInfoForList post) {
        this.square = square;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        ChannelNavigator.queryFansPost(this.square.getActivity(), this.post.id, this.post.isFollowed);
    }
}
