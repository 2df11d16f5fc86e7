/*
 * Shows a prompt asking the user to log in to get a ticket; at most one instance exists per
 * activity, under TAG. showInstance refreshes the texts of an existing prompt or creates and shows
 * a new one at once. hideInstance dismisses the prompt. onViewCreated hooks up the cancel and
 * login buttons, each listener getting this dialog, and then fills the title, icon and tip from
 * the shared channel activity state.
 */
package com.duowan.kiwipad.channelpage.channelwidgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.duowan.ark.ui.widget.AsyncImageView;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.KiwiDialog;

import app.core.DynamicActivityState;
import app.core.FragmentLayout;
import app.core.LazyView;
import app.core.LoginGetTicketCloseListener;
import app.core.LoginGetTicketLoginListener;

@FragmentLayout(layout = R.layout.channelpage_login_get_ticket_view)
public class LoginGetTicketDialog extends KiwiDialog
{
    private static final String TAG = "LoginGetTicketDialog";

    private LazyView<TextView> mTitle;

    private LazyView<AsyncImageView> mTicketIcon;

    private LazyView<TextView> mLoginTips;

    public static void showInstance(Activity activity)
    {
        if (activity != null)
        {
            FragmentManager manager = activity.getFragmentManager();
            if (manager != null)
            {
                LoginGetTicketDialog instanceDialog = (LoginGetTicketDialog) manager.findFragmentByTag(TAG);
                if (instanceDialog != null)
                {
                    // The prompt already exists, so its texts are refreshed from the current
                    // activity state.
                    instanceDialog.refreshTexts();
                }
                else
                {
                    instanceDialog = new LoginGetTicketDialog();
                    instanceDialog.show(manager, TAG);
                    // Commits the show now, so a following call finds the prompt by TAG.
                    manager.executePendingTransactions();
                }
            }
        }
    }

    public static void hideInstance(Activity activity)
    {
        if (activity != null)
        {
            LoginGetTicketDialog dialog = (LoginGetTicketDialog) activity.getFragmentManager().findFragmentByTag(TAG);
            if (dialog != null)
            {
                dialog.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getTheme());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A tap outside the prompt does not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.cancel_login).setOnClickListener(new LoginGetTicketCloseListener(this));
        view.findViewById(R.id.login).setOnClickListener(new LoginGetTicketLoginListener(this));
        // The views exist only from this point, so the texts are filled here and not in onCreate.
        refreshTexts();
    }

    private void refreshTexts()
    {
        String ticket = getString(R.string.ticket);
        // Integer division by 60 rounds down; for example, 150 gives 2, and any value under 60
        // gives 0.
        long delayTime = DynamicActivityState.channelLeftInfo.getValue().reportDelay / 60;
        mTitle.getView().setText(getString(R.string.get_ticket_title, ticket));
        mTicketIcon.getView().setImageURI(DynamicActivityState.channelLeftInfo.getValue().iconUrl);
        // The tip's format takes the whole-number delay first and the ticket word second.
        mLoginTips.getView().setText(getString(R.string.watch_login, Long.valueOf(delayTime), ticket));
    }
}
