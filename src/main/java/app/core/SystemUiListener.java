/*
 * Reacts to the system bars becoming visible in landscape by showing all controls and restarting
 * the delayed hide.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.interactarea.LandScapeView;

public class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {

    final LandScapeView landScape;

    public SystemUiListener(LandScapeView landScape) {
        this.landScape = landScape;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {

        // Controls come back only when the flags equal SYSTEM_UI_FLAG_VISIBLE, the view itself is
        // visible, and none of gambling bar, ticket or treasure box is showing. A null gambling
        // bar or ticket counts as not showing.
        if (visibility == View.SYSTEM_UI_FLAG_VISIBLE && landScape.getVisibility() == View.VISIBLE
            && (LandScapeView.getGamblingBar(landScape) == null || !LandScapeView.getGamblingBar(landScape).isVisible())
            && (LandScapeView.getTicket(landScape) == null || !LandScapeView.getTicket(landScape).isVisible())
            && !LandScapeView.getTreasureBox(landScape).getVisibleFlag()) {
            // Cancel, show, then schedule, so the hide timer counts from this moment.
            LandScapeView.accessCancelDelayedHide(landScape);
            LandScapeView.accessSetAllControlsVisible(landScape, true);
            LandScapeView.accessScheduleDelayedHide(landScape);
        }

    }
}
