/*
 * Opens a host's join data from a post in the fans fragment, using the host's name, avatar and fan
 * count plus the post owner's uid, unless the fragment reports that it is querying.
 */
package app.core;

import android.view.View;

import com.duowan.biz.fans.api.Common;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.fans.fragment.FansFragment;

public class FansPostHostClickListener implements View.OnClickListener {
    final FansFragment fragment;
    final Common.PostInfoForList post;

    public FansPostHostClickListener(FansFragment fragment, Common.PostInfoForList post) {
        this.fragment = fragment;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        // While isQuerying is true, the tap only shows a toast and nothing is opened.
        if (FansFragment.isQuerying(fragment)) {
            AppUtils2.showToast(R.string.fans_query_querying);
        } else {
            ChannelNavigator.buildHostJoinData(fragment.getActivity(),
                    post.hostInfo.name, post.hostInfo.avatar, post.hostInfo.fans,
                    post.ownerUid, 0);
        }
    }
}
