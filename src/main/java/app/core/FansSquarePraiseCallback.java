package app.core;

import com.duowan.biz.fans.FansModel;
import com.duowan.kiwipad.fans.fragment.FansSquare;

class FansSquarePraiseCallback implements FollowGuard.FollowCallback {
    final FansSquarePraiseClickListener listener;

    FansSquarePraiseCallback(FansSquarePraiseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFollow() {
        ViewBinder.newInstance(FansModel.class).followHost(listener.post.hostInfo.uid);
        // Following from a praise tap clears the following flag; userId is left unchanged.
        FansSquare.getJumpState(listener.square).following = false;
    }
}
