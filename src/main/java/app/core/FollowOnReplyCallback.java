/*
 * Callback given to FollowGuard by ReplyClickListener. When a follow is requested, it follows the
 * host of the fragment's current post.
 */
package app.core;

import com.duowan.biz.fans.FansModel;
import com.duowan.kiwipad.fans.FansDetails;

class FollowOnReplyCallback implements FollowGuard.FollowCallback {
    final ReplyClickListener owner;

    FollowOnReplyCallback(ReplyClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFollowRequested() {
        // Uses the owning listener's fragment to find the host uid at call time.
        ViewBinder.newInstance(FansModel.class).followHost(FansDetails.FansDetailsFragment.getPostInfoSingle(owner.fragment).hostInfo.uid);
    }
}
