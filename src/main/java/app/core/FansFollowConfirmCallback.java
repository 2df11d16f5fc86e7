/*
 * Follow-guard callback that, once the follow is confirmed, sends the follow request for the host
 * page, marks the host as followed locally and redraws the host views.
 */
package app.core;

import com.duowan.biz.fans.FansModel;
import com.duowan.kiwipad.fans.FansHost;

public class FansFollowConfirmCallback implements FollowGuard.FollowCallback {
    final FansHost.FansHostFragment fragment;

    public FansFollowConfirmCallback(FansHost.FansHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFollowConfirmed() {
        ViewBinder.newInstance(FansModel.class).followHost(FansHost.FansHostFragment.getHostDetail(fragment).uid);
        FansHost.FansHostFragment.getHostDetail(fragment).isFollowed = 1;
        // The redraw comes last so the views read isFollowed already set to 1.
        FansHost.FansHostFragment.refreshHostViews(fragment);
    }
}
