/*
 * Opens a post's query from the fans fragment, passing 1 in the position where the square passes
 * post.isFollowed; while the fragment is querying, the tap only shows a toast.
 */
package app.core;

import android.view.View;

import com.duowan.biz.fans.api.Common;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.fans.fragment.FansFragment;

public class FollowedPostCommentClickListener implements View.OnClickListener {
    final FansFragment fragment;
    final Common.PostInfoForList post;

    public FollowedPostCommentClickListener(FansFragment fragment, Common.PostInfoForList post) {
        this.fragment = fragment;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        if (FansFragment.isQuerying(fragment)) {
            AppUtils2.showToast(R.string.fans_query_querying);
        } else {
            ChannelNavigator.queryFansPost(fragment.getActivity(), post.id, 1);
        }
    }
}
