/*
 * Callback given to FollowGuard by PraiseClickListener. When a follow is requested, it follows the
 * host of the fragment's current post.
 */
package app.core;

import com.duowan.biz.fans.FansModel;
import com.duowan.kiwipad.fans.FansDetails;

class FollowOnPraiseCallback implements FollowGuard.FollowCallback {
    final PraiseClickListener owner;

    FollowOnPraiseCallback(PraiseClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFollowRequested() {
        // Reads hostInfo.uid when onFollowRequested runs, so hostInfo must be set by then.
        ViewBinder.newInstance(FansModel.class).followHost(FansDetails.FansDetailsFragment.getPostInfoSingle(owner.fragment).hostInfo.uid);
    }
}
