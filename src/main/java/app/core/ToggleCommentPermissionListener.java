/*
 * Dialog button handler that allows or forbids one commenter on the host's posts. The allowed
 * flag, fixed when the handler is built, picks the action, and forbidding also deletes the
 * comment.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.biz.fans.FansModel;
import com.duowan.biz.fans.api.Common;
import com.duowan.kiwipad.fans.FansDetails;

public class ToggleCommentPermissionListener implements DialogInterface.OnClickListener {
    final FansDetails.FansDetailsFragment fragment;
    final Common.CommentInfo comment;
    final boolean allowed;

    public ToggleCommentPermissionListener(FansDetails.FansDetailsFragment fragment, Common.CommentInfo comment, boolean allowed) {
        this.fragment = fragment;
        this.comment = comment;
        this.allowed = allowed;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The comment is stored on the fragment before any request is sent, so later handling on
        // the fragment can find it.
        FansDetails.FansDetailsFragment.setCommentTemp(fragment, comment);
        if (allowed) {
            // Both calls pair the host's uid from getHostDetail with the commenter's ownerUid, so
            // the host detail must be loaded.
            ViewBinder.newInstance(FansModel.class).allowComment(FansDetails.FansDetailsFragment.getHostDetail(fragment).uid, comment.ownerUid);
        } else {
            ViewBinder.newInstance(FansModel.class).forbidComment(FansDetails.FansDetailsFragment.getHostDetail(fragment).uid, comment.ownerUid);
            // Forbidding also deletes the triggering comment by id; allowing leaves comments
            // unchanged.
            ViewBinder.newInstance(FansModel.class).deleteComment(comment.id);
        }
    }
}
