/*
 * Deferred scroll for the settings page, posted after the share section is toggled. It scrolls the
 * settings scroll view to one end, then clears the fragment's stored scroll runnable.
 */
package app.core;

import android.widget.ScrollView;

import com.duowan.kiwipad.channelpage.channelwidgets.fragment.SettingFragment;

class ScrollToToggleRunnable implements Runnable
{
    final SettingFragmentToggleListener listener;

    ScrollToToggleRunnable( SettingFragmentToggleListener listener )
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        // Scroll down when the share view is shown, up otherwise
        ( ( ScrollView ) SettingFragment.getSettingScroll( this.listener.fragment ).getView() ).fullScroll( SettingFragment.getShareView( this.listener.fragment ).getVisibility2() == 0 ? 130 : 33 );
        // Cleared after scrolling, so the fragment's stored runnable is null once this has run.
        SettingFragment.setScrollRunnable( this.listener.fragment, null );
    }
}
