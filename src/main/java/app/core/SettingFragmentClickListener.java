/*
 * Click handler on the settings page that opens feedback with the channel ids. It skips the call
 * when the fragment has no activity.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.channelwidgets.fragment.SettingFragment;

public class SettingFragmentClickListener implements View.OnClickListener
{
    final SettingFragment fragment;

    public SettingFragmentClickListener( SettingFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick( View view )
    {
        // getActivity returns null once the fragment is detached.
        if ( this.fragment.getActivity() != null )
        {
            ChannelNavigator.openFeedbackWithSids( this.fragment.getActivity() );
        }
    }
}
