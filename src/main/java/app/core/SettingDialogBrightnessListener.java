/*
 * Turns seek-bar movement in the settings dialog into window brightness. A change in progress
 * becomes a number of steps on a 0–255 scale, which is added to the fragment's current level. The
 * result is clamped to 2–255 and applied to the activity window as a fraction of 255. The display
 * is then updated with the raw progress.
 */
package app.core;

import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.duowan.kiwipad.channelpage.channelwidgets.fragment.SettingDialogFragment;

public class SettingDialogBrightnessListener implements SeekBar.OnSeekBarChangeListener
{
    final SettingDialogFragment fragment;

    public SettingDialogBrightnessListener( SettingDialogFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged( SeekBar bar, int progress, boolean fromUser )
    {
        int delta = Math.abs( SettingDialogFragment.getLastLightProgress( this.fragment ) - progress );
        float light = SettingDialogFragment.getLightCurrent( this.fragment );
        // One step equals max/255 progress units. Example: with max 1000, a move of 10 gives 10 /
        // 3.92 = 2.55, truncated to 2 steps.
        int steps = ( int ) ( ( float ) delta / ( ( float ) bar.getMax() / 255.0F ) );
        if ( steps > 0 )
        {
            // Last progress advances only when at least one step was taken, so small moves add up
            // until they reach a whole step.
            light += SettingDialogFragment.getLastLightProgress( this.fragment ) >= progress ? ( float ) ( steps * -1 ) : ( float ) steps;
            SettingDialogFragment.setLastLightProgress( this.fragment, progress );
        }

        // The lower bound of 2 keeps the level from reaching 0.
        if ( light >= 255.0F )
        {
            light = 255.0F;
        }
        else if ( light <= 2.0F )
        {
            light = 2.0F;
        }

        SettingDialogFragment.setLightCurrent( this.fragment, light );
        // A detached fragment has no activity; the stored level is updated anyway.
        if ( this.fragment.getActivity() != null )
        {
            Window window = this.fragment.getActivity().getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.screenBrightness = SettingDialogFragment.getLightCurrent( this.fragment ) / 255.0F;
            window.setAttributes( attributes );
        }

        SettingDialogFragment.updateBrightnessDisplay( this.fragment, progress );
    }

    @Override
    public void onStartTrackingTouch( SeekBar bar )
    {
    }

    @Override
    public void onStopTrackingTouch( SeekBar bar )
    {
    }
}
