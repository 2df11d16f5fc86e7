/*
 * Dialog button handler that files a pornography complaint against the comment held by the owning
 * CommentReportClickListener.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.biz.fans.FansModel;
import com.duowan.kiwipad.R;

class ComplainPornographyListener implements DialogInterface.OnClickListener {
    final CommentReportClickListener owner;

    ComplainPornographyListener(CommentReportClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The reason passed is the same localized string the dialog showed as the top option's
        // label.
        ViewBinder.newInstance(FansModel.class).complainComment(owner.comment.id, owner.fragment.getString(R.string.fans_report_pornographic));
    }
}
