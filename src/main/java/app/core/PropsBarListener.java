/*
 * When the props input bar reports that it became shown, hides all other landscape controls. A
 * report that it was hidden changes nothing.
 */
package app.core;

import com.duowan.kiwipad.channelpage.interactarea.LandScapeView;
import com.duowan.kiwipad.channelpage.supernatant.propsbar.PropsInputBar;

public class PropsBarListener implements PropsInputBar.PropsInputBarListener {

    final LandScapeView landScape;

    public PropsBarListener(LandScapeView landScape) {
        this.landScape = landScape;
    }

    @Override
    public void onVisibilityChanged(boolean shown) {
        if (shown) {
            LandScapeView.accessSetAllControlsVisible(landScape, false);
        }
    }
}
