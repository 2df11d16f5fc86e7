/*
 * Passes button clicks from an alert view on to the operate listener of the simple alert it was
 * built for.
 */
package app.core;

import com.duowan.kiwipad.channelpage.alerts.base.AlertView;
import com.duowan.kiwipad.channelpage.alerts.widget.AlertSimple;

public class AlertSimpleListener implements AlertView.OnButtonClickListener
{
    final AlertSimple alertSimple;

    public AlertSimpleListener( AlertSimple simple )
    {
        this.alertSimple = simple;
    }

    @Override
    public void onButtonClick( AlertView view, int which )
    {
        // Only button index 0 is forwarded. Other indexes, or a simple alert with no listener, are
        // ignored.
        if ( which == 0 && AlertSimple.getOperateListener( this.alertSimple ) != null )
        {
            AlertSimple.getOperateListener( this.alertSimple ).onClick();
        }

    }
}
