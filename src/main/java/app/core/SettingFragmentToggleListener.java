/*
 * Toggles the share section of the settings page and then scrolls to match. If the section is not
 * at visibility 0, it shows it and selects the share button; otherwise it sets it to 8 and
 * deselects the button. It then stops any running scroll and posts a new ScrollToToggleRunnable to
 * the scroll view.
 */
package app.core;

import android.view.View;
import android.widget.ScrollView;

import com.duowan.kiwipad.channelpage.channelwidgets.fragment.SettingFragment;

public class SettingFragmentToggleListener implements View.OnClickListener
{
    final SettingFragment fragment;

    public SettingFragmentToggleListener( SettingFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick( View view )
    {
        if ( SettingFragment.getShareView( this.fragment ).getVisibility2() != 0 )
        {
            SettingFragment.getShareView( this.fragment ).setVisibility2( 0 );
            SettingFragment.getShareBtn( this.fragment ).setSelected2( true );
        }
        else
        {
            SettingFragment.getShareView( this.fragment ).setVisibility2( 8 );
            SettingFragment.getShareBtn( this.fragment ).setSelected2( false );
        }

        // Stopped before the new runnable is stored, so only one toggle scroll is pending.
        SettingFragment.invokeStopScroll( this.fragment );
        // Stored on the fragment before posting; the runnable clears it again after it scrolls.
        SettingFragment.setScrollRunnable( this.fragment, new ScrollToToggleRunnable( this ) );
        ( ( ScrollView ) SettingFragment.getSettingScroll( this.fragment ).getView() ).post( SettingFragment.getScrollRunnable( this.fragment ) );
    }
}
