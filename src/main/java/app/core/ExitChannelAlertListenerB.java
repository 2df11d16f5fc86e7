/*
 * Click listener for AlertSimple whose onClick fires Event_Axn.ExitChannelPage with an empty
 * argument array; the given manager is only stored.
 */
package app.core;

import com.duowan.kiwipad.channelpage.alerts.widget.AlertSimple;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;

class ExitChannelAlertListenerB implements AlertSimple.OperateListener {

    final AlertManager manager;

    ExitChannelAlertListenerB(AlertManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick() {
        Event_Axn.ExitChannelPage.fire(new Object[0]);
    }
}
