/*
 * Click handler bound to one button of an alert view. It reports each click back to that view
 * along with the button's index.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.alerts.base.AlertView;

public class AlertViewClickListener implements View.OnClickListener
{
    final AlertView alertView;
    /**
     * Index fixed at construction and passed unchanged to notifyButtonClick.
     */
    final int index;

    public AlertViewClickListener( AlertView view, int index )
    {
        this.alertView = view;
        this.index = index;
    }

    @Override
    public void onClick( View view )
    {
        AlertView.notifyButtonClick( this.alertView, this.index );
    }
}
