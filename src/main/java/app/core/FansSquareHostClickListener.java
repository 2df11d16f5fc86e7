/*
 * Opens a host's join data from a fans-square post when its host area is tapped, using the host's
 * name, avatar, fan count and the owner uid; unlike the fans fragment version, it has no querying
 * check.
 */
package app.core;

import android.view.View;

import com.duowan.biz.fans.api.Common;
import com.duowan.kiwipad.fans.fragment.FansSquare;

public class FansSquareHostClickListener implements View.OnClickListener {
    final FansSquare square;
    final Common.PostInfoForList post;

    public FansSquareHostClickListener(FansSquare square, Common.PostInfoForList post) {
        this.square = square;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        ChannelNavigator.buildHostJoinData(this.square.getActivity(),
                this.post.hostInfo.name, this.post.hostInfo.avatar, this.post.hostInfo.fans,
                this.post.ownerUid, 0);
    }
}
