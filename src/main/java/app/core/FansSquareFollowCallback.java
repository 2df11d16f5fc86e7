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
        // Sets the following flag with this post's id on the jump state. The praise callback instead
        // clears the flag.
        FansSquare.getJumpState(listener.square).following = true;
        FansSquare.getJumpState(listener.square).userId = listener.post.id;
    }
}
