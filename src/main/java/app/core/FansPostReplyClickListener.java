/*
 * Click handler on a post's reply control that opens the post detail with the host's current
 * isFollowed value.
 */
package app.core;

import android.view.View;

import com.duowan.biz.fans.api.Common;
import com.duowan.kiwipad.fans.FansHost;

public class FansPostReplyClickListener implements View.OnClickListener {
    final FansHost.FansHostFragment fragment;
    final Common.PostInfoForList post;

    public FansPostReplyClickListener(FansHost.FansHostFragment fragment, Common.PostInfoForList post) {
        this.fragment = fragment;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        // Unlike the comment control, there is no checkFollowAllowed gate here, so every click
        // opens the detail.
        ChannelNavigator.queryFansPost(fragment.getActivity(), post.id, FansHost.FansHostFragment.getHostDetail(fragment).isFollowed);
    }

}
