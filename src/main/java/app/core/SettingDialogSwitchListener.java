/*
 * Switch listener for the settings dialog. It reports the new checked state to the dialog's
 * setting listener, if one is set, and then closes the dialog.
 */
package app.core;

import com.duowan.kiwipad.channelpage.channelwidgets.fragment.SettingDialogFragment;
import com.duowan.kiwipad.channelpage.channelwidgets.view.OMXSwitch;

public class SettingDialogSwitchListener implements OMXSwitch.OnOMXSwitchChangedListener
{
    final SettingDialogFragment fragment;

    public SettingDialogSwitchListener( SettingDialogFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged( boolean checked )
    {
        if ( SettingDialogFragment.getSettingListener( this.fragment ) != null )
        {
            SettingDialogFragment.getSettingListener( this.fragment ).onSettingChanged( checked );
        }

        // Dismisses whether or not a listener was set, and tolerates an already saved activity
        // state.
        this.fragment.dismissAllowingStateLoss();
    }
}
