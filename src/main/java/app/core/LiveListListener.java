package app.core;

import com.duowan.kiwipad.channelpage.interactarea.LandScapeView;
import com.duowan.kiwipad.channelpage.supernatant.livelist.LiveList;

/**
 * Hides the live list after a tap on another channel, so the landscape view's record of it stays in step.
 */
public class LiveListListener implements LiveList.LiveListListener {

    final LandScapeView landScape;

    public LiveListListener(LandScapeView landScape) {
        this.landScape = landScape;
    }

    @Override
    public void onLiveClicked(boolean equal) {
        // A tap on the current channel leaves the list shown.
        if (!equal) {
            LandScapeView.accessSetLiveListVisible(landScape, false, true);
        }
    }
}
