/*
 * Handles a click on a recommendation alert. If the alert holds a recommendation, it fires a
 * channel-change event built from that recommendation, logs its ids and records an analytics
 * event. It then clears the recommendation in every case.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.alerts.widget.AlertRecommend;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;

public class AlertRecommendClickListener implements View.OnClickListener
{
    final AlertRecommend alertRecommend;

    public AlertRecommendClickListener( AlertRecommend recommend )
    {
        this.alertRecommend = recommend;
    }

    @Override
    public void onClick( View view )
    {
        if ( AlertRecommend.getRecommend( this.alertRecommend ) != null )
        {
            // Arguments are positional: sid, subSid, gameId, snapshot, then users. The numbers are
            // boxed so they fit the Object array.
            Event_Axn.ChangeChannel.fire( new Object[] { Long.valueOf( AlertRecommend.getRecommend( this.alertRecommend ).sid ), Long.valueOf( AlertRecommend.getRecommend( this.alertRecommend ).subSid ), Integer.valueOf( AlertRecommend.getRecommend( this.alertRecommend ).gameId ), AlertRecommend.getRecommend( this.alertRecommend ).snapshot, Integer.valueOf( AlertRecommend.getRecommend( this.alertRecommend ).users ) } );
            Logger4.info( this.alertRecommend, "sid: " + AlertRecommend.getRecommend( this.alertRecommend ).sid + " subsid: " + AlertRecommend.getRecommend( this.alertRecommend ).subSid + " gameId: " + AlertRecommend.getRecommend( this.alertRecommend ).gameId );
            BizFacade.onEventWithValue( "10104", "noVideo" );
        }

        // Cleared whether or not a recommendation was present, so a repeated click finds none and
        // fires nothing until a new one is set.
        AlertRecommend.setRecommend( this.alertRecommend, null );
    }
}
