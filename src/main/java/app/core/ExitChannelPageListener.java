/*
 * Operate listener for a simple alert. Its click fires the exit-channel-page event with an empty
 * argument array and does nothing else.
 */
package app.core;

import com.duowan.kiwipad.channelpage.alerts.widget.AlertSimple;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;

class ExitChannelPageListener implements AlertSimple.OperateListener
{
    final AlertManager owner;

    ExitChannelPageListener( AlertManager manager )
    {
        this.owner = manager;
    }

    @Override
    public void onClick()
    {
        Event_Axn.ExitChannelPage.fire( new Object[0] );
    }
}
