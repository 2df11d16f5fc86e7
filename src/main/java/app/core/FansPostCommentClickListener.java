/*
 * Click handler on a post's comment control that opens the post detail only when the host page
 * allows it.
 */
package app.core;

import android.view.View;

import com.duowan.biz.fans.api.Common;
import com.duowan.kiwipad.fans.FansHost;

public class FansPostCommentClickListener implements View.OnClickListener {
    final FansHost.FansHostFragment fragment;
    final Common.PostInfoForList post;

    public FansPostCommentClickListener(FansHost.FansHostFragment fragment, Common.PostInfoForList post) {
        this.fragment = fragment;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        // Unlike the reply control, this is gated by checkFollowAllowed, and when that returns
        // false nothing opens. The current isFollowed value travels with the post id.
        if (FansHost.FansHostFragment.checkFollowAllowed(fragment)) {
            ChannelNavigator.queryFansPost(fragment.getActivity(), post.id, FansHost.FansHostFragment.getHostDetail(fragment).isFollowed);
        }
    }
}
