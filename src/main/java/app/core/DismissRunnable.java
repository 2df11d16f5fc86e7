package app.core;

import com.duowan.kiwipad.channelpage.interactarea.LandScapeView;

/**
 * Closes the presenter info panel if it is still open.
 */
public class DismissRunnable implements Runnable {

    final LandScapeView landScape;

    public DismissRunnable(LandScapeView landScape) {
        this.landScape = landScape;
    }

    @Override
    public void run() {
        // Done: clears the pending mark, so the next scheduleDelayedHide posts again.
        LandScapeView.accessCancelDelayedHide(landScape);
        // If the panel has already closed, a late run does nothing.
        if (LandScapeView.accessIsPresenterInfoShown(landScape)) {
            LandScapeView.accessHandleBackPress(landScape, false);
        }
    }
}
