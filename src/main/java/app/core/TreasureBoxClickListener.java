/*
 * Click handler for the treasure box: after a throttling check it notifies the box's listener and,
 * when the user may get a present, either claims the present once the countdown reads 00:00 or
 * shows a waiting dialog with the remaining time. A per-box request flag keeps a claim from being
 * sent twice.
 */
package app.core;

import android.app.Activity;
import android.view.View;

import com.duowan.biz.game.GameLiveGetPresentModule;
import com.duowan.kiwipad.channelpage.channelwidgets.dialog.GetBeanDialog;
import com.duowan.kiwipad.channelpage.channelwidgets.view.TreasureBox;

public class TreasureBoxClickListener implements View.OnClickListener {

    final TreasureBox treasureBox;

    public TreasureBoxClickListener(TreasureBox box) {
        this.treasureBox = box;
    }

    @Override
    public void onClick(View v) {

        // Clicks inside the click interval are ignored entirely, including the click callback.
        if (TreasureBox.getClickInterval(treasureBox).tryPass()) {
            // Notified on every click that passes throttling, before the present check and whether
            // or not a present can be taken.
            if (TreasureBox.getBoxListener(treasureBox) != null) {
                TreasureBox.getBoxListener(treasureBox).onBoxClick();
            }
            // The box's context is cast to Activity, so the box must be created with an activity
            // context or this throws ClassCastException.
            Activity activity = (Activity) treasureBox.getContext();
            if (ChannelActionChecker.canGetPresent(activity)) {
                // Only the exact text 00:00 counts as finished; any other value, for example
                // 00:01, goes to the waiting dialog.
                if ("00:00".compareTo(TreasureBox.getCurrentTime(treasureBox).toString()) == 0) {// 如果倒计时结束，则领取礼物
                    // The getting dialog and the normal box state are shown on every
                    // finished-countdown click, even while a request is already pending.
                    GetBeanDialog.showGetting(activity);
                    TreasureBox.showNormalStateOf(treasureBox);
                    // The flag is set after the request attempt even when the module is missing
                    // and nothing was sent, so later clicks send no further request while it stays
                    // set.
                    if (!TreasureBox.isReqPresent(treasureBox)) {
                        GameLiveGetPresentModule getPresentApi = ServiceLocator.getInstance().getModule(GameLiveGetPresentModule.class);
                        if (getPresentApi != null)
                            getPresentApi.getPresent();
                        else
                            Logger4.e("TreasureBox", "get GameLiveGetPresentModule null");

                        // The analytics event is reported once for each request attempt, tagged
                        // with the current orientation.
                        AppUtils2.reportEventWithOrientation("10125");
                        TreasureBox.setReqPresent(treasureBox, true);
                    }
                } else {// 否则弹出等待的提示
                    GetBeanDialog.showWaiting(activity, TreasureBox.getCurrentTime(treasureBox));
                }
            }
        }
    }

}
