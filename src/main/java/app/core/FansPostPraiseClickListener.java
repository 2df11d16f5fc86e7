/*
 * Click handler on a post's praise control that flips the praise state. It sends praise or cancel,
 * records the new state in FanStateStore and redraws the fragment's list.
 */
package app.core;

import android.view.View;

import com.duowan.biz.fans.FansModel;
import com.duowan.biz.fans.api.Common;
import com.duowan.kiwipad.fans.FansHost;

public class FansPostPraiseClickListener implements View.OnClickListener {
    final FansHost.FansHostFragment fragment;
    final Common.PostInfoForList post;

    public FansPostPraiseClickListener(FansHost.FansHostFragment fragment, Common.PostInfoForList post) {
        this.fragment = fragment;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        // When checkFollowAllowed returns false, nothing is sent or stored.
        if (FansHost.FansHostFragment.checkFollowAllowed(fragment)) {
            // 点赞或取消点赞
            boolean hadPraised = post.hadPraised != 0;
            // Any nonzero hadPraised counts as praised. hadPraised 0 sends praise and stores 1,
            // while hadPraised 1 sends cancelPraise and stores 0. The post object itself is left
            // unchanged.
            if (!hadPraised) {
                ViewBinder.newInstance(FansModel.class).praise(post.id);
            } else {
                ViewBinder.newInstance(FansModel.class).cancelPraise(post.id);
            }

            // 修改点赞状态
            FanStateStore.getInstance().setPraiseState(post.id, hadPraised ? 0 : 1);

            // 刷新列表
            fragment.notifyDataSetChanged();
        }
    }

}
