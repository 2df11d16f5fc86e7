/*
 * Handles a button press on a dialog opened by the props expense center. On the positive button it
 * takes the activity held by the center's reference and opens the recharge screen in it.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;

import com.duowan.kiwipad.channelpage.interactarea.PropsExpenseCenter;

public class ActivityDialogClickListener implements DialogInterface.OnClickListener {

    final PropsExpenseCenter center;

    public ActivityDialogClickListener(PropsExpenseCenter center) {
        this.center = center;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The referenced activity can be absent. A null result skips navigation instead of
            // opening the screen.
            Activity activity = (Activity) PropsExpenseCenter.getActivityRef(center).get();
            if (activity != null) {
                ChannelNavigator.openRecharge(activity);
            }
        }
    }
}
