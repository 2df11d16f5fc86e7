/*
 * Click handler of the get-ticket dialog. What it does depends on the dialog's time value: 0
 * requests tickets, and any other value dismisses the dialog.
 */
package app.core;

import android.view.View;

import com.duowan.biz.tickets.GetTicketModule;
import com.duowan.kiwipad.channelpage.channelwidgets.dialog.GetTicketDialog;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;

public class GetTicketClickListener implements View.OnClickListener
{
    final GetTicketDialog dialog;

    public GetTicketClickListener( GetTicketDialog dialog )
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick( View view )
    {
        // With time 0, a click sets time to -1 before requesting tickets, so the next click takes
        // the dismiss branch.
        if ( 0L == GetTicketDialog.getTime( this.dialog ) )
        {
            // If the checker refuses, nothing changes and time stays 0.
            if ( ChannelActionChecker.canGetTicket( this.dialog.getActivity() ) )
            {
                GetTicketDialog.setTime( this.dialog, -1L );
                ViewBinder.newInstance( GetTicketModule.class ).getTickets();
            }
        }
        else
        {
            this.dialog.dismissAllowingStateLoss();
            // Only status 0 fires the got-ticket event, and only after the dismiss.
            if ( GetTicketDialog.getStatus( this.dialog ) == 0 )
            {
                Event_Axn.UserGotTicket.fire( new Object[0] );
            }
        }

    }
}
