/*
 * Handles title bar actions in landscape. The exit action opens the live list and hides the other
 * controls, provided the list has a view. The settings action shows the setting dialog on the
 * activity found from the view's context. Visibility change reports are ignored.
 */
package app.core;

import android.app.Activity;

import com.duowan.kiwipad.channelpage.channelwidgets.fragment.SettingDialogFragment;
import com.duowan.kiwipad.channelpage.interactarea.LandScapeView;
import com.duowan.kiwipad.channelpage.supernatant.titlebar.ChannelTitleBarLandscape;

public class TitleBarListener implements ChannelTitleBarLandscape.TitleBarListener {

    final LandScapeView landScape;

    public TitleBarListener(LandScapeView landScape) {
        this.landScape = landScape;
    }

    @Override
    public void onExitChannel() {
        // Without a list view the exit press has no effect.
        if (LandScapeView.getLiveList(landScape).getView() != null) {
            LandScapeView.accessCancelDelayedHide(landScape);
            LandScapeView.accessSetLiveListVisible(landScape, true, true);
            LandScapeView.accessSetAllControlsVisible(landScape, false);
        }
    }

    @Override
    public void onSettingClick() {
        // If no activity can be found from the context, no dialog is shown.
        Activity activity = ContextHelper.getActivity(landScape.getContext());
        if (activity != null) {
            SettingDialogFragment.showDialog(activity.getFragmentManager());
        }
    }

    @Override
    public void onSettingVisibilityChanged(boolean visible) {
    }
}
