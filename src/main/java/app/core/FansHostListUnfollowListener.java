/*
 * Confirmation dialog handler on the followed-hosts list that sends an unfollow for the chosen
 * host.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.biz.fans.FansModel;
import com.duowan.biz.fans.api.Common;
import com.duowan.kiwipad.fans.FansHostList;

public class FansHostListUnfollowListener implements DialogInterface.OnClickListener {
  final FansHostList.HostListFragment fragment;
  final Common.HostInfo info;

  public FansHostListUnfollowListener(FansHostList.HostListFragment fragment, Common.HostInfo info) {
    this.fragment = fragment;
    this.info = info;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Only BUTTON_POSITIVE acts; the negative or neutral button falls through and leaves the
    // follow in place.
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        // Only the request is sent here; this handler does not change the list itself.
        ViewBinder.newInstance(FansModel.class).unfollowHost(info.uid);
        break;
    }
  }
}
