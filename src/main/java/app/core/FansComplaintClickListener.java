/*
 * Dialog button handler that files a complaint against the host shown in the host fragment.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.biz.fans.FansModel;
import com.duowan.kiwipad.fans.FansHost;

public class FansComplaintClickListener implements DialogInterface.OnClickListener {
    final FansHost.FansHostFragment fragment;

    public FansComplaintClickListener(FansHost.FansHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button triggers the complaint because which is not checked, and the uid is read from
        // the fragment's host detail at click time, not when the listener is built.
        ViewBinder.newInstance(FansModel.class).complainUser(
                FansHost.FansHostFragment.getHostDetail(fragment).uid);
    }
}
