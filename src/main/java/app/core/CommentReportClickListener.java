/*
 * Opens a report dialog for one comment, offering three reasons. Each reason's button gets its own
 * complaint listener, and that listener reads the comment and fragment back from this object. The
 * top button is pornographic, the bottom is advertisement and the extra one is defraud.
 */
package app.core;

import android.view.View;

import com.duowan.biz.fans.api.Common;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.fans.FansDetails;
import com.duowan.kiwipad.ui.KiwiFansDialog;

public class CommentReportClickListener implements View.OnClickListener {
    final FansDetails.FansDetailsFragment fragment;
    final Common.CommentInfo comment;

    public CommentReportClickListener(FansDetails.FansDetailsFragment fragment, Common.CommentInfo comment) {
        this.fragment = fragment;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // A new dialog is built and shown on every tap, and the chosen label and its listener are
        // paired on the same slot.
        new KiwiFansDialog.Builder(fragment.getActivity())
            .setTopText2(fragment.getString(R.string.fans_report_pornographic))
            .setBottonText2(fragment.getString(R.string.fans_report_advertisement))
            .setExtraText2(fragment.getString(R.string.fans_report_defraud))
            .setBottonListener(new ComplainAdvertisementListener(this))
            .setTopListener(new ComplainPornographyListener(this))
            .setExtraListener2(new ComplainDefraudListener(this))
            .createAndShow();
    }
}
