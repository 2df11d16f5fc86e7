/*
 * Handles the mobile-network prompt on a channel page. The positive button records refusal and
 * leaves the page, and the negative button records consent and rejoins the channel. Other buttons
 * do nothing.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.kiwipad.channelpage.ChannelPage;
import com.duowan.kiwipad.channelpage.utils.ChannelDialogHelper;

public class MobileNetDialogListener implements DialogInterface.OnClickListener {
    final ChannelDialogHelper.MobileNetDialog dialog;

    public MobileNetDialogListener(ChannelDialogHelper.MobileNetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog's activity is cast to ChannelPage. When it is null, nothing happens.
        ChannelPage sActivity = (ChannelPage) this.dialog.getActivity();
        if (sActivity != null) {
            if (which == DialogInterface.BUTTON_POSITIVE) {// disagree
                Logger4.info("2G3GAlertDialog", "disagree");
                sActivity.setAgree2G3G(false);
                sActivity.exitChannelPage();
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {// agree
                Logger4.info("2G3GAlertDialog", "agree");
                sActivity.setAgree2G3G(true);
                sActivity.reJoinChannel();
            }
        }
    }
}
