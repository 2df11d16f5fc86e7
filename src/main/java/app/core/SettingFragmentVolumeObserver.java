/*
 * Resyncs the settings page's volume when the music volume changes outside the page's own drag
 * handling.
 */
package app.core;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.duowan.kiwipad.channelpage.channelwidgets.fragment.SettingFragment;

public class SettingFragmentVolumeObserver extends ContentObserver
{
    final SettingFragment fragment;

    public SettingFragmentVolumeObserver( SettingFragment fragment, Handler handler )
    {
        super( handler );
        this.fragment = fragment;
    }

    @Override
    public void onChange( boolean selfChange, Uri uri )
    {
        // Needs a non-null uri that contains volume_music, no drag in progress, and a stream 3
        // volume that differs from the stored value.
        if ( uri != null && !SettingFragment.isSelfChange( this.fragment ) && uri.toString().contains( "volume_music" ) && SettingFragment.getAudioManager( this.fragment ).getStreamVolume( 3 ) != SettingFragment.getVolumeCurrent( this.fragment ) )
        {
            SettingFragment.invokeSyncVolume( this.fragment );
        }

    }
}
