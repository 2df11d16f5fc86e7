/*
 * Switch listener for the settings page. It passes the new checked state to the page's setting
 * listener when one is set; unlike the dialog version, it dismisses nothing.
 */
package app.core;

import com.duowan.kiwipad.channelpage.channelwidgets.fragment.SettingFragment;
import com.duowan.kiwipad.channelpage.channelwidgets.view.OMXSwitch;

public class SettingFragmentSwitchListener implements OMXSwitch.OnOMXSwitchChangedListener
{
    final SettingFragment fragment;

    public SettingFragmentSwitchListener( SettingFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged( boolean checked )
    {
        if ( SettingFragment.getSettingListener( this.fragment ) != null )
        {
            SettingFragment.getSettingListener( this.fragment ).onSettingChanged( checked );
        }

    }
}
