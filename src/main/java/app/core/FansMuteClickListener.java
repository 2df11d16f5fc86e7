/*
 * Dialog button handler on a host page that toggles muting of that host based on the host detail's
 * current muted value.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.biz.fans.FansModel;
import com.duowan.kiwipad.fans.FansHost;

public class FansMuteClickListener implements DialogInterface.OnClickListener {
    final FansHost.FansHostFragment fragment;

    public FansMuteClickListener(FansHost.FansHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only 0 counts as not muted, so any other value, such as 1, sends cancelMuteHost. The
        // muted field itself is not changed here, and which is ignored.
        if (FansHost.FansHostFragment.getHostDetail(fragment).muted == 0) {
            ViewBinder.newInstance(FansModel.class).muteHost(FansHost.FansHostFragment.getHostDetail(fragment).uid);
        } else {
            ViewBinder.newInstance(FansModel.class).cancelMuteHost(FansHost.FansHostFragment.getHostDetail(fragment).uid);
        }
    }
}
