/*
 * When the ticket countdown finishes, shows the ticket if it is hidden. If the landscape view is
 * itself visible, it also shows the system bars. An already visible ticket is left untouched.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.interactarea.LandScapeView;
import com.duowan.kiwipad.channelpage.supernatant.ticket.TicketFragment;

public class TicketVisibilityListener implements TicketFragment.TicketListener {

    final LandScapeView landScape;

    public TicketVisibilityListener(LandScapeView landScape) {
        this.landScape = landScape;
    }

    @Override
    public void onCountdownFinished() {
        if (!LandScapeView.getTicket(landScape).isVisible()) {
            LandScapeView.getTicket(landScape).setVisible(true);

            if (landScape.getVisibility() == View.VISIBLE) {
                SystemUiHelper.setSystemBarsVisible(landScape, true);
            }
        }

    }
}
