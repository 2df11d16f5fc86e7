/*
 * Treasure box callbacks in landscape. A click animates the right-side controls in and shows the
 * system bars if the view is visible. Expiry animates the controls out unless presenter info is
 * showing.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.channelwidgets.view.TreasureBox;
import com.duowan.kiwipad.channelpage.interactarea.LandScapeView;

public class TreasureBoxListener implements TreasureBox.BoxListener {

    final LandScapeView landScape;

    public TreasureBoxListener(LandScapeView landScape) {
        this.landScape = landScape;
    }

    @Override
    public void onBoxClick() {
        LandScapeView.accessAnimateRightControls(landScape, true);

        if (landScape.getVisibility() == View.VISIBLE) {
            SystemUiHelper.setSystemBarsVisible(landScape, true);
        }
    }

    @Override
    public void onBoxExpire() {
        // While presenter info is shown, the right controls are left as they are.
        if (!LandScapeView.accessIsPresenterInfoShown(landScape)) {
            LandScapeView.accessAnimateRightControls(landScape, false);
        }
    }
}
