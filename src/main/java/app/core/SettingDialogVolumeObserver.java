/*
 * Watches content changes and resyncs the settings dialog's volume state when the music volume was
 * changed somewhere other than the dialog's own seek bar.
 */
package app.core;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.duowan.kiwipad.channelpage.channelwidgets.fragment.SettingDialogFragment;

public class SettingDialogVolumeObserver extends ContentObserver
{
    final SettingDialogFragment fragment;

    public SettingDialogVolumeObserver( SettingDialogFragment fragment, Handler handler )
    {
        super( handler );
        this.fragment = fragment;
    }

    @Override
    public void onChange( boolean selfChange, Uri uri )
    {
        // Acts only when all of these hold: the uri is not null, it names volume_music, no drag is
        // in progress, and the stream 3 volume differs from the fragment's stored value.
        if ( uri != null && !SettingDialogFragment.isSelfChange( this.fragment ) && uri.toString().contains( "volume_music" ) && SettingDialogFragment.getAudioManager( this.fragment ).getStreamVolume( 3 ) != SettingDialogFragment.getVolumeCurrent( this.fragment ) )
        {
            SettingDialogFragment.refreshVolumeState( this.fragment );
        }

    }
}
