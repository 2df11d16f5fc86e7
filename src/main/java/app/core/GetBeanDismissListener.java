/*
 * Get-bean listener that closes its dialog when the user taps the got button, tolerating an
 * already saved activity state.
 */
package app.core;

import com.duowan.kiwipad.channelpage.channelwidgets.dialog.GetBeanDialog;
import com.duowan.kiwipad.channelpage.channelwidgets.view.GetBeanView;

public class GetBeanDismissListener implements GetBeanView.GetBeanListener
{
    final GetBeanDialog dialog;

    public GetBeanDismissListener( GetBeanDialog dialog )
    {
        this.dialog = dialog;
    }

    @Override
    public void onGotClick()
    {
        this.dialog.dismissAllowingStateLoss();
    }
}
