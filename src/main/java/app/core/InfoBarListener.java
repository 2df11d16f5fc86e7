/*
 * Handles a tap on the landscape presenter info bar. It stops the pending auto-hide and hides all
 * controls. It then fires an event asking for the landscape chat input to be shown and records an
 * imageclick statistic.
 */
package app.core;

import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.channelpage.interactarea.LandScapeView;
import com.duowan.kiwipad.channelpage.supernatant.infobar.PresenterInfoBarLandscape;

public class InfoBarListener implements PresenterInfoBarLandscape.PresenterInfoBarLandscapeListener {

    final LandScapeView landScape;

    public InfoBarListener(LandScapeView landScape) {
        this.landScape = landScape;
    }

    @Override
    public void onClick() {

        // The queued hide is cancelled first, so no hide task is left for controls that are
        // already hidden.
        LandScapeView.accessCancelDelayedHide(landScape);
        LandScapeView.accessSetAllControlsVisible(landScape, false);

        // 通知图文
        Event_Axn.RequestChatInputLandscapeVisible.fire(true);

        BizFacade.onEventWithValue("fullscreenchart", "imageclick");
    }
}
