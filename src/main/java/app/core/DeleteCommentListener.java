/*
 * Dialog button handler that asks FansModel to delete one comment by its id. The request is made
 * from a fresh ViewBinder.newInstance lookup on each click.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.biz.fans.FansModel;
import com.duowan.biz.fans.api.Common;
import com.duowan.kiwipad.fans.FansDetails;

public class DeleteCommentListener implements DialogInterface.OnClickListener {
    final FansDetails.FansDetailsFragment fragment;
    final Common.CommentInfo comment;

    public DeleteCommentListener(FansDetails.FansDetailsFragment fragment, Common.CommentInfo comment) {
        this.fragment = fragment;
        this.comment = comment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only comment.id is used. The fragment and the comment object are left untouched here.
        ViewBinder.newInstance(FansModel.class).deleteComment(comment.id);
    }
}
