package app.core;

import com.duowan.biz.fans.FansModel;
import com.duowan.kiwipad.fans.fragment.FansSquare;

class FansSquareFollowCallback implements FollowGuard.FollowCallback {
    final FansSquareFollowClickListener listener;

    FansSquareFollowCallback(FansSquareFollowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFollow() {
        ViewBinder.newInstance(FansModel.class).followHost(listener.post.hostInfo.uid);
        // Sets openPost with this post's id on the follow action. The praise callback instead
        // clears openPost.
        FansSquare.getFollowAction(listener.square).openPost = true;
        FansSquare.getFollowAction(listener.square).postId = listener.post.id;
    }
}
