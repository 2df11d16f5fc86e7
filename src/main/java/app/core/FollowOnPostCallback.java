/*
 * Callback given to FollowGuard by CommentInputClickListener. When a follow is requested, it
 * follows the host of the post the fragment currently shows.
 */
package app.core;

import com.duowan.biz.fans.FansModel;
import com.duowan.kiwipad.fans.FansDetails;

class FollowOnPostCallback implements FollowGuard.FollowCallback {
    final CommentInputClickListener owner;

    FollowOnPostCallback(CommentInputClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFollowRequested() {
        // The post is read from the fragment when the callback fires, not when it was created.
        ViewBinder.newInstance(FansModel.class).followHost(FansDetails.FansDetailsFragment.getPostInfoSingle(owner.fragment).hostInfo.uid);
    }
}
