/*
 * Click handler that opens the gambling page from the get-bean view and records the click under
 * the value getBean. It then passes the click on to the view's own listener.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.channelwidgets.view.GetBeanView;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;

public class GetBeanOpenClickListener implements View.OnClickListener
{
    final GetBeanView getBeanView;

    public GetBeanOpenClickListener( GetBeanView view )
    {
        this.getBeanView = view;
    }

    @Override
    public void onClick( View view )
    {
        Event_Axn.OpenGamblingPage.fire( new Object[0] );
        BizFacade.onEventWithValue( "10137", "getBean" );
        // The listener is optional; without one, only the event and the analytics call happen.
        if ( GetBeanView.getBeanViewListener( this.getBeanView ) != null )
        {
            GetBeanView.getBeanViewListener( this.getBeanView ).onGotClick();
        }

    }
}
