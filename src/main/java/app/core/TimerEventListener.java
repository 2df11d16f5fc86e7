/*
 * Connects the timer setting helper to the landscape setting fragment. SHOW_PANEL and
 * DISMISS_PANEL show or hide the fragment, and GET_IS_SHOWING returns whether it is shown.
 */
package app.core;

import com.duowan.kiwipad.channelpage.interactarea.LandScapeView;
import com.duowan.kiwipad.channelpage.supernatant.titlebar.TimerSettingViewHelper;

public class TimerEventListener implements TimerSettingViewHelper.OnTimeEventListener {

    final LandScapeView landScape;

    public TimerEventListener(LandScapeView landScape) {
        this.landScape = landScape;
    }

    @Override
    public void onTimeEvent(TimeEvent event, Object... params) {
        // Other events fall through untouched, and params are never read.
        switch (event) {
            case SHOW_PANEL:
                LandScapeView.accessSetSettingFragmentVisible(landScape, true, true);
                break;
            case DISMISS_PANEL:
                LandScapeView.accessSetSettingFragmentVisible(landScape, false, true);
                break;
        }
    }

    @Override
    public Object queryValue(TimeGetEvent event) {
        // Any query other than GET_IS_SHOWING returns null, so callers must allow for null.
        Object result = null;
        switch (event) {
            case GET_IS_SHOWING:
                result = LandScapeView.accessIsSettingShown(landScape);
                break;
        }

        return result;
    }
}
