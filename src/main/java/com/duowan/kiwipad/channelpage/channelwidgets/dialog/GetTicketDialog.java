/*
 * Shows a ticket-claim dialog, at most one per activity, whose layout comes from the
 * FragmentLayout annotation. It has three states: result, getting, and waiting with a countdown.
 * The first state and text go in the arguments Bundle and are applied in onViewCreated; later show
 * calls update the existing dialog directly through updateView. Ticket countdown events rewrite
 * the content text and store the remaining time in mTime. The GotTicketEnd event clears mTime and
 * dismisses the dialog. Static accessors let other classes read and set mTime and read mStatus.
 */
package com.duowan.kiwipad.channelpage.channelwidgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.duowan.ark.ui.widget.AsyncImageView;
import com.duowan.biz.def.Event_App;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.KiwiDialog;

import app.core.AppEvent;
import app.core.DynamicActivityState;
import app.core.FragmentLayout;
import app.core.GetTicketClickListener;
import app.core.LazyView;

@FragmentLayout(layout = R.layout.channelpage_get_ticket_view)
public class GetTicketDialog extends KiwiDialog
{
    private static final String TAG = "GetTicketDialog";

    /**
     * Keys in the arguments Bundle for the starting status and its text.
     */
    private static final String STATUS = "STATUS";
    private static final String TIME = "TIME";

    /**
     * Status codes passed through showInternal and switched on in updateView.
     */
    private static final int RESULT = 0;
    private static final int GETTING = 1;
    private static final int WAITING = 2;

    /**
     * Stays -1 until a countdown event stores a time, and is set back to -1 when the ticket flow
     * ends.
     */
    private long mTime = -1;
    /**
     * Stays -1 until updateView first records a status.
     */
    private int mStatus = -1;

    private LazyView<TextView> mTitle;

    private LazyView<AsyncImageView> mTicketIcon;

    private LazyView<TextView> mTicketContent;

    public static void hide(Activity activity)
    {
        if (activity != null)
        {
            GetTicketDialog dialog = (GetTicketDialog) activity.getFragmentManager().findFragmentByTag(TAG);
            if (null != dialog)
            {
                dialog.dismissAllowingStateLoss();
            }
        }
    }

    public static void showResult(Activity activity)
    {
        if (activity != null)
        {
            // The text is a placeholder; updateView uses the text only for WAITING.
            showInternal(activity, RESULT, "00:00");
        }
    }

    public static void showGetting(Activity activity)
    {
        if (activity != null)
        {
            showInternal(activity, GETTING, "00:00");
        }
    }

    public static void showWaiting(Activity activity, String text)
    {
        if (activity != null)
        {
            showInternal(activity, WAITING, text);
        }
    }

    private static void showInternal(Activity activity, int status, String text)
    {
        FragmentManager manager = activity.getFragmentManager();
        if (manager != null)
        {
            // An existing dialog is updated in place. Its arguments are not rewritten, so they
            // keep the status it was first shown with.
            GetTicketDialog InstanceDialog = (GetTicketDialog) manager.findFragmentByTag(TAG);
            if (InstanceDialog != null)
            {
                InstanceDialog.updateView(status, text);
            }
            else
            {
                InstanceDialog = new GetTicketDialog();
                // The state is passed as arguments instead of fields because the views it fills
                // exist only after onViewCreated.
                Bundle bundle = new Bundle();
                bundle.putInt(STATUS, status);
                bundle.putString(TIME, text);
                InstanceDialog.setArguments(bundle);
                InstanceDialog.show(manager, TAG);
                // Commits the show now, so a call made right after this finds the dialog by TAG.
                manager.executePendingTransactions();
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
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The button's listener gets this dialog, so it can reach the static accessors below.
        view.findViewById(R.id.got_button).setOnClickListener(new GetTicketClickListener(this));
        Bundle bundle = getArguments();
        // Applies the state packed into the arguments by showInternal.
        updateView(bundle.getInt(STATUS), bundle.getString(TIME));
    }

    @AppEvent(event = Event_App.TicketCountDown)
    public void onTicketCountDown(String time, Long ticketCountDownTime)
    {
        // Stores the remaining time given by the event, so it can be read through getTime.
        mTime = ticketCountDownTime;
        mTicketContent.getView().setText(getString(R.string.ticket_count_down, time));
    }

    @AppEvent(event = Event_App.GotTicketEnd, sticky = true)
    public void onGotTicketEnd()
    {
        // Clears the stored time before closing, so getTime reports -1 after the flow ends.
        mTime = -1;
        dismissAllowingStateLoss();
    }

    /**
     * The title is always rebuilt with the ticket word. The content starts as the getting text and
     * is replaced per status, so an unknown status shows the getting text. For example,
     * showWaiting passes its text as the first format argument of ticket_count_down.
     */
    private void updateView(int status, String text)
    {
        mStatus = status;
        String ticket = getString(R.string.ticket);
        mTitle.getView().setText(getString(R.string.get_ticket_title, ticket));
        String content = getString(R.string.ticket_getting, ticket);
        switch (status)
        {
        case RESULT:
            // The result text always states a count of 1.
            content = getString(R.string.ticket_got, 1, ticket);
            break;

        case GETTING:
            content = getString(R.string.ticket_getting, ticket);
            break;

        case WAITING:
            content = getString(R.string.ticket_count_down, text, ticket);
            break;

        default:
            break;
        }
        // The icon URL comes from the shared channel activity state each time the view is updated.
        mTicketIcon.getView().setImageURI(DynamicActivityState.channelLeftInfo.getValue().iconUrl);
        mTicketContent.getView().setText(content);
    }

    /**
     * Static accessors give other classes access to the private fields. Each setter returns the
     * value it stored.
     */
    public static long getTime(GetTicketDialog dialog)
    {
        return dialog.mTime;
    }

    public static long setTime(GetTicketDialog dialog, long time)
    {
        dialog.mTime = time;
        return dialog.mTime;
    }

    public static int getStatus(GetTicketDialog dialog)
    {
        return dialog.mStatus;
    }
}
