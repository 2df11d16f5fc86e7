/*
 * Relays a checked change on the switch's button to the switch's own change listener. It then
 * hands the new state to a HardDecodeRunnable run through runAsync.
 */
package app.core;

import android.widget.CompoundButton;

import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.channelpage.channelwidgets.view.OMXSwitch;

public class OMXSwitchCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    final OMXSwitch omxSwitch;

    public OMXSwitchCheckedListener( OMXSwitch omxSwitch )
    {
        this.omxSwitch = omxSwitch;
    }

    @Override
    public void onCheckedChanged( CompoundButton button, boolean checked )
    {
        // The listener is optional; the hard-decode task is started either way.
        if ( OMXSwitch.getOnOMXSwitchChangedListener( this.omxSwitch ) != null )
        {
            OMXSwitch.getOnOMXSwitchChangedListener( this.omxSwitch ).onCheckedChanged( checked );
        }

        KiwiApplication.runAsync( new HardDecodeRunnable( this, checked ) );
    }
}
