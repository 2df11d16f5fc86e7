/*
 * Whenever a setting changes, hides the landscape setting fragment with the second flag true,
 * whatever needRefresh holds.
 */
package app.core;

import com.duowan.kiwipad.channelpage.channelwidgets.fragment.SettingFragment;
import com.duowan.kiwipad.channelpage.interactarea.LandScapeView;

public class SettingChangeListener implements SettingFragment.SettingListener {

    final LandScapeView landScape;

    public SettingChangeListener(LandScapeView landScape) {
        this.landScape = landScape;
    }

    @Override
    public void onSettingChanged(boolean needRefresh) {
        LandScapeView.accessSetSettingFragmentVisible(landScape, false, true);
    }
}
