package app.core;

import com.duowan.kiwipad.channelpage.interactarea.LandScapeView;
import com.duowan.kiwipad.channelpage.supernatant.livelist.LiveList;

/**
 * Forwards only the hidden state, so the landscape view's record of the live list stays in step.
 */
public class LiveListListener implements LiveList.LiveListListener {

    final LandScapeView landScape;

    public LiveListListener(LandScapeView landScape) {
        this.landScape = landScape;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // A becoming-visible notification is ignored.
        if (!visible) {
            LandScapeView.accessSetLiveListVisible(landScape, false, true);
        }
    }
}
