/*
 * Close-button handler of the login-for-ticket dialog. It dismisses the dialog even after the
 * activity has saved its state.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.channelwidgets.dialog.LoginGetTicketDialog;

public class LoginGetTicketCloseListener implements View.OnClickListener
{
    final LoginGetTicketDialog dialog;

    public LoginGetTicketCloseListener( LoginGetTicketDialog dialog )
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick( View view )
    {
        this.dialog.dismissAllowingStateLoss();
    }
}
