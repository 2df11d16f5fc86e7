/*
 * Toggles praise on a post in the fans fragment with no follow check, unlike the square version.
 * Any nonzero hadPraised counts as praised. The store flag flips, FansModel is sent praise or
 * cancelPraise for the post id, and the fragment's list is redrawn.
 */
package app.core;

import android.view.View;

import com.duowan.biz.fans.FansModel;
import com.duowan.biz.fans.api.Common;
import com.duowan.kiwipad.fans.fragment.FansFragment;

public class FollowedPostPraiseClickListener implements View.OnClickListener {
    final FansFragment fragment;
    final Common.PostInfoForList post;

    public FollowedPostPraiseClickListener(FansFragment fragment, Common.PostInfoForList post) {
        this.fragment = fragment;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        boolean isPraised = post.hadPraised != 0;
        if (!isPraised) {
            FanStateStore.getInstance().setPraised(post.id, 1);
            ViewBinder.newInstance(FansModel.class).praise(post.id);
        } else {
            FanStateStore.getInstance().setPraised(post.id, 0);
            ViewBinder.newInstance(FansModel.class).cancelPraise(post.id);
        }
        fragment.notifyDataSetChanged();
    }
}
