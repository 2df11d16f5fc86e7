/*
 * Toggles praise on a fans-square post, but only after FollowGuard lets the tap through; its
 * callback follows the host if needed. The store records the new praise flag for the post id,
 * FansModel sends praise or cancelPraise, and the square is redrawn.
 */
package app.core;

import android.view.View;

import com.duowan.biz.fans.FansModel;
import com.duowan.biz.fans.api.Common;
import com.duowan.kiwipad.fans.fragment.FansSquare;

public class FansSquarePraiseClickListener implements View.OnClickListener{
    final FansSquare square;
    final Common.PostInfoForList post;

    public FansSquarePraiseClickListener(FansSquare square, Common.PostInfoForList post) {
        this.square = square;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        FansSquarePraiseCallback callback = new FansSquarePraiseCallback(this);
        if (FollowGuard.checkFollowed(square.getActivity(), post.isFollowed, callback)) {
            // hadPraised is read as a flag: 0 leads to praise, and any nonzero value, such as 1 or
            // 2, leads to cancelPraise.
            boolean isPraised = post.hadPraised != 0;
            if (!isPraised) {
                FanStateStore.getInstance().setPraised(post.id, 1);
                ViewBinder.newInstance(FansModel.class).praise(post.id);
            } else {
                FanStateStore.getInstance().setPraised(post.id, 0);
                ViewBinder.newInstance(FansModel.class).cancelPraise(post.id);
            }
            // The redraw follows the store update; post.hadPraised itself is not assigned here.
            square.notifyDataSetChanged();
        }
    }
}
