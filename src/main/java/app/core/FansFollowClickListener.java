/*
 * Click handler for the follow button on a host page, switching between an immediate follow and a
 * confirmed unfollow. A signed-out user is sent to the login flow instead. Unfollowing goes
 * through a confirmation alert whose FansUnfollowConfirmListener reaches back through this
 * listener's fragment. Following is sent at once, then the host detail is updated locally and the
 * views are redrawn.
 */
package app.core;

import android.view.View;

import com.duowan.biz.fans.FansModel;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.fans.FansHost;
import com.duowan.kiwipad.ui.KiwiAlert;

public class FansFollowClickListener implements View.OnClickListener {
    final FansHost.FansHostFragment fragment;

    public FansFollowClickListener(FansHost.FansHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Login is checked first, so a signed-out user sends neither a follow nor an unfollow
        // request.
        if (!BizFacade.isUserLoggedIn()) {
            ChannelNavigator.openLoginFlow(fragment.getActivity(), false);
        } else {
            if (FansHost.FansHostFragment.getHostDetail(fragment).isFollowed()) {
                // Already following: nothing is sent yet, because the alert's listener holds this
                // object and sends the unfollow only on the positive button.
                new KiwiAlert.Builder(fragment.getActivity()).setMessage(R.string.fans_cancel_follow_confirm)
                        .setPositiveButton(R.string.fans_cancel_follow).setNegativeButton(R.string.cancel)
                        .setOnClickListener(new FansUnfollowConfirmListener(this)).show();
            } else {
                // 关注
                ViewBinder.newInstance(FansModel.class).followHost(
                        FansHost.FansHostFragment.getHostDetail(fragment).uid);
                // Local state changes right after the request without waiting for a reply, so fans
                // 41 becomes 42. refreshHostViews must run after both changes so the views show
                // them.
                FansHost.FansHostFragment.getHostDetail(fragment).isFollowed = 1;
                FansHost.FansHostFragment.getHostDetail(fragment).fans++;
                FansHost.FansHostFragment.refreshHostViews(fragment);
            }
        }
    }

}
