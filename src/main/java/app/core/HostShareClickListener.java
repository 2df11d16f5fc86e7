package app.core;

import android.view.View;

import com.duowan.kiwipad.fans.FansDetails;

public class HostShareClickListener implements View.OnClickListener {
    final FansDetails.FansDetailsFragment fragment;

    public HostShareClickListener(FansDetails.FansDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Name, avatar and fans come from the post's hostInfo, which must be non-null, but the id
        // comes from ownerUid.
        ChannelNavigator.buildHostJoinData(fragment.getActivity(),
            FansDetails.FansDetailsFragment.getPostInfoSingle(fragment).hostInfo.name,
            FansDetails.FansDetailsFragment.getPostInfoSingle(fragment).hostInfo.avatar,
            FansDetails.FansDetailsFragment.getPostInfoSingle(fragment).hostInfo.fans,
            FansDetails.FansDetailsFragment.getPostInfoSingle(fragment).ownerUid,
            0);
    }
}
