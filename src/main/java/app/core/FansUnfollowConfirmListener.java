/*
 * Positive-button handler for the unfollow alert shown by FansFollowClickListener. It reaches the
 * host fragment through that listener and mirrors its follow path in reverse.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.biz.fans.FansModel;
import com.duowan.kiwipad.fans.FansHost;

class FansUnfollowConfirmListener implements DialogInterface.OnClickListener {
    final FansFollowClickListener parent;

    FansUnfollowConfirmListener(FansFollowClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        // Only BUTTON_POSITIVE unfollows; cancel leaves the request unsent and the counts as they
        // were.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // 取消关注
                ViewBinder.newInstance(FansModel.class).unfollowHost(
                        FansHost.FansHostFragment.getHostDetail(parent.fragment).uid);
                // Local state changes without waiting for a reply, so fans 42 becomes 41.
                // refreshHostViews runs after both changes so the views show them.
                FansHost.FansHostFragment.getHostDetail(parent.fragment).isFollowed = 0;
                FansHost.FansHostFragment.getHostDetail(parent.fragment).fans--;
                FansHost.FansHostFragment.refreshHostViews(parent.fragment);
                break;
        }
    }
}
