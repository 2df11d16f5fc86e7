/*
 * Applies settings-page seek-bar moves to window brightness. Progress deltas become steps on a
 * 0–255 scale, which are added to the fragment's stored level. The result is clamped to 2–255 and
 * written to the window as a fraction of 255. The brightness text is then formatted from the raw
 * progress.
 */
package app.core;

import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.duowan.kiwipad.channelpage.channelwidgets.fragment.SettingFragment;

public class SettingFragmentBrightnessListener implements SeekBar.OnSeekBarChangeListener
{
    final SettingFragment fragment;

    public SettingFragmentBrightnessListener( SettingFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged( SeekBar bar, int progress, boolean fromUser )
    {
        int delta = Math.abs( SettingFragment.getLastLightProgress( this.fragment ) - progress );
        float light = SettingFragment.getLightCurrent( this.fragment );
        // One step equals max/255 progress units. Example: with max 255, each unit is one step, so
        // moving from 100 to 90 lowers the level by 10.
        int steps = ( int ) ( ( float ) delta / ( ( float ) bar.getMax() / 255.0F ) );
        if ( steps > 0 )
        {
            // Moving down or staying level subtracts; last progress is saved only when at least
            // one step was applied.
            light += SettingFragment.getLastLightProgress( this.fragment ) >= progress ? ( float ) ( steps * -1 ) : ( float ) steps;
            SettingFragment.setLastLightProgress( this.fragment, progress );
        }

        // Brightness stays between 2 and 255, so the window value ranges from about 0.008 to 1.0.
        if ( light >= 255.0F )
        {
            light = 255.0F;
        }
        else if ( light <= 2.0F )
        {
            light = 2.0F;
        }

        SettingFragment.setLightCurrent( this.fragment, light );
        // Without an activity only the stored level and the text change.
        if ( this.fragment.getActivity() != null )
        {
            Window window = this.fragment.getActivity().getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.screenBrightness = SettingFragment.getLightCurrent( this.fragment ) / 255.0F;
            window.setAttributes( attributes );
        }

        SettingFragment.invokeFormatBrightness( this.fragment, progress );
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
