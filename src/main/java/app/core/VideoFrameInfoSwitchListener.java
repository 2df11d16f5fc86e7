/*
 * Checked-change listener on the settings page that fires the video-frame-info visibility event
 * with the new checked state, boxed as a Boolean.
 */
package app.core;

import android.widget.CompoundButton;

import com.duowan.kiwipad.channelpage.channelwidgets.fragment.SettingFragment;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;

public class VideoFrameInfoSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    final SettingFragment fragment;

    public VideoFrameInfoSwitchListener( SettingFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged( CompoundButton button, boolean checked )
    {
        Event_Axn.VideoFrameInfoVisible.fire( new Object[] { Boolean.valueOf( checked ) } );
    }
}
