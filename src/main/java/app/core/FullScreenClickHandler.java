/*
 * Click interceptor for the media area. In full screen it passes the click to the interact area's
 * landscape handler and consumes it; otherwise the result follows ChannelPage.isPageFlagSet.
 */
package app.core;

import com.duowan.kiwipad.channelpage.ChannelPage;
import com.duowan.kiwipad.channelpage.mediaarea.MediaArea;

public class FullScreenClickHandler implements MediaArea.ClickInterceptor {

    final ChannelPage page;

    public FullScreenClickHandler(ChannelPage page) {

        this.page = page;
    }

    @Override public boolean shouldInterceptClick() {
        if (ChannelPage.getMediaArea(page).isFullScreen()) {
            ChannelPage.getInteractArea(page).performLandscapeClick();
            return true;
        }
        return ChannelPage.isPageFlagSet(page);
    }
}
