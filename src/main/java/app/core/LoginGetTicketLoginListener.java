/*
 * Login-button handler of the login-for-ticket dialog. It opens the login flow from the dialog's
 * activity with a false flag, then dismisses the dialog.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.channelwidgets.dialog.LoginGetTicketDialog;

public class LoginGetTicketLoginListener implements View.OnClickListener
{
    final LoginGetTicketDialog dialog;

    public LoginGetTicketLoginListener( LoginGetTicketDialog dialog )
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick( View view )
    {
        ChannelNavigator.openLoginFlow( this.dialog.getActivity(), false );
        this.dialog.dismissAllowingStateLoss();
    }
}
