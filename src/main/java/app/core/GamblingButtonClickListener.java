/*
 * Click handler for the gambling button. It fires the open-gambling-page event and records an
 * analytics event tagged gamblingBtn.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.channelwidgets.view.GamblingButton;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;

public class GamblingButtonClickListener implements View.OnClickListener
{
    final GamblingButton button;

    public GamblingButtonClickListener( GamblingButton button )
    {
        this.button = button;
    }

    @Override
    public void onClick( View view )
    {
        Event_Axn.OpenGamblingPage.fire( new Object[0] );
        // Shares analytics id 10137 with the get-bean open button; only the value string tells the
        // two apart.
        BizFacade.onEventWithValue( "10137", "gamblingBtn" );
    }
}
