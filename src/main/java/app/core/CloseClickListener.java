/*
 * Closes the first-launch guide on the landscape view. It drops the stored guide reference,
 * schedules the delayed hide of the controls and marks the channel as past its first launch.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.interactarea.LandScapeView;

public class CloseClickListener implements View.OnClickListener {

    final LandScapeView landScape;

    public CloseClickListener(LandScapeView landScape) {
        this.landScape = landScape;
    }

    @Override
    public void onClick(View v) {
        // 去除引导view
        landScape.removeView(LandScapeView.getGuide(landScape));
        // Later checks of the guide see null once it has been removed.
        LandScapeView.setGuide(landScape, null);
        LandScapeView.accessScheduleDelayedHide(landScape);

        ChannelConfig.markNotFirstLaunch();
    }
}
