/*
 * Maps seek-bar movement in the settings dialog to the volume of stream 3. A change in progress
 * becomes whole volume steps, which are added to the fragment's current volume, clamped to 0..max
 * and sent to the audio manager. Touch start and stop set and clear the fragment's self-change
 * flag, which the matching observer checks.
 */
package app.core;

import android.widget.SeekBar;

import com.duowan.kiwipad.channelpage.channelwidgets.fragment.SettingDialogFragment;

public class SettingDialogVolumeListener implements SeekBar.OnSeekBarChangeListener
{
    final SettingDialogFragment fragment;

    public SettingDialogVolumeListener( SettingDialogFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged( SeekBar bar, int progress, boolean fromUser )
    {
        int delta = Math.abs( SettingDialogFragment.getLastVolumeProgress( this.fragment ) - progress );
        int volume = SettingDialogFragment.getVolumeCurrent( this.fragment );
        // Integer division: with max 100 and a max volume of 15, one step is 6 units, so a move of
        // 13 gives 2 steps. The seek-bar max must be at least the max volume, or the divisor is 0.
        int steps = delta / ( bar.getMax() / SettingDialogFragment.getMaxVolume( this.fragment ) );
        if ( steps > 0 )
        {
            // Last progress advances only after a step is taken, so smaller moves accumulate.
            volume += SettingDialogFragment.getLastVolumeProgress( this.fragment ) >= progress ? steps * -1 : steps;
            SettingDialogFragment.setLastVolumeProgress( this.fragment, progress );
        }

        if ( volume >= SettingDialogFragment.getMaxVolume( this.fragment ) )
        {
            volume = SettingDialogFragment.getMaxVolume( this.fragment );
        }
        else if ( volume <= 0 )
        {
            volume = 0;
        }

        SettingDialogFragment.setVolumeCurrent( this.fragment, volume );
        SettingDialogFragment.getAudioManager( this.fragment ).setStreamVolume( 3, SettingDialogFragment.getVolumeCurrent( this.fragment ), 8 );
        SettingDialogFragment.updateVolumeDisplay( this.fragment, progress );
    }

    @Override
    public void onStartTrackingTouch( SeekBar bar )
    {
        // Set while the user drags, so the volume observer ignores the changes this listener
        // makes.
        SettingDialogFragment.setSelfChange( this.fragment, true );
    }

    @Override
    public void onStopTrackingTouch( SeekBar bar )
    {
        SettingDialogFragment.setSelfChange( this.fragment, false );
    }
}
