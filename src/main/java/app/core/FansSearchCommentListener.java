/*
 * Dialog button handler on the fans search results that forbids or allows comments for one fan, as
 * fixed by the flag given at construction.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.biz.fans.FansModel;
import com.duowan.biz.fans.api.Hosts;
import com.duowan.kiwipad.fans.FansSearch;

public class FansSearchCommentListener implements DialogInterface.OnClickListener {
    final FansSearch.FansSearchFragment fragment;
    final boolean forbidComment;
    final Hosts.FansInfo info;

    public FansSearchCommentListener(FansSearch.FansSearchFragment fragment, boolean forbidComment,
                                     Hosts.FansInfo info) {
        this.fragment = fragment;
        this.forbidComment = forbidComment;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // forbidComment true sends forbidComment and false sends allowComment. The pressed button
        // is not checked, so any button of the dialog sends the request for info.uid.
        if (forbidComment) {
            ViewBinder.newInstance(FansModel.class).forbidComment(info.uid);
        } else {
            ViewBinder.newInstance(FansModel.class).allowComment(info.uid);
        }
    }
}
