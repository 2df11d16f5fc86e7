/*
 * Maps settings-page seek-bar moves to the volume of stream 3. Each delta becomes whole steps,
 * which are added to the stored volume, clamped to 0..max and set on the audio manager. The
 * self-change flag is raised for the length of a drag so the page's volume observer skips those
 * updates.
 */
package app.core;

import android.widget.SeekBar;

import com.duowan.kiwipad.channelpage.channelwidgets.fragment.SettingFragment;

public class SettingFragmentVolumeListener implements SeekBar.OnSeekBarChangeListener
{
    final SettingFragment fragment;

    public SettingFragmentVolumeListener( SettingFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged( SeekBar bar, int progress, boolean fromUser )
    {
        int delta = Math.abs( SettingFragment.getLastVolumeProgress( this.fragment ) - progress );
        int volume = SettingFragment.getVolumeCurrent( this.fragment );
        // Example: with max 150 and a max volume of 15, one step is 10 units, so a move of 25
        // gives 2 steps. The max must be at least the max volume, or the divisor is 0.
        int steps = delta / ( bar.getMax() / SettingFragment.getMaxVolume( this.fragment ) );
        if ( steps > 0 )
        {
            // Last progress updates only after a whole step, so moves smaller than a step add up.
            volume += SettingFragment.getLastVolumeProgress( this.fragment ) >= progress ? steps * -1 : steps;
            SettingFragment.setLastVolumeProgress( this.fragment, progress );
        }

        if ( volume >= SettingFragment.getMaxVolume( this.fragment ) )
        {
            volume = SettingFragment.getMaxVolume( this.fragment );
        }
        else if ( volume <= 0 )
        {
            volume = 0;
        }

        SettingFragment.setVolumeCurrent( this.fragment, volume );
        SettingFragment.getAudioManager( this.fragment ).setStreamVolume( 3, SettingFragment.getVolumeCurrent( this.fragment ), 8 );
        SettingFragment.invokeFormatVolume( this.fragment, progress );
    }

    @Override
    public void onStartTrackingTouch( SeekBar bar )
    {
        // Raised while the user drags; the observer checks it so it does not resync this
        // listener's own changes.
        SettingFragment.setSelfChange( this.fragment, true );
    }

    @Override
    public void onStopTrackingTouch( SeekBar bar )
    {
        SettingFragment.setSelfChange( this.fragment, false );
    }
}
