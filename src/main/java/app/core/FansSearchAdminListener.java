/*
 * Dialog button handler on the fans search results that grants or removes admin rights for one
 * fan, as chosen by the flag given at construction.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.biz.fans.FansModel;
import com.duowan.biz.fans.api.Hosts;
import com.duowan.kiwipad.fans.FansSearch;

public class FansSearchAdminListener implements DialogInterface.OnClickListener {
    final FansSearch.FansSearchFragment fragment;
    final boolean admin;
    final Hosts.FansInfo info;

    public FansSearchAdminListener(FansSearch.FansSearchFragment fragment, boolean admin, Hosts.FansInfo info) {
        this.fragment = fragment;
        this.admin = admin;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // admin true sends cancelAdmin and false sends setAdmin. which is never checked, so any
        // button of the dialog runs the action for info.uid.
        if (admin) {
            ViewBinder.newInstance(FansModel.class).cancelAdmin(info.uid);
        } else {
            ViewBinder.newInstance(FansModel.class).setAdmin(info.uid);
        }
    }
}
