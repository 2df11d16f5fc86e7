/*
 * Shows a reward dialog, at most one per activity, in one of three states: still getting a bean,
 * waiting for the next draw, or showing a won bean. Every static show method goes through
 * showInternal. If a dialog already sits under TAG, it sets that dialog's present and time fields
 * and redraws it; otherwise it sets them on a new dialog before showing it, since
 * createContentView draws from them as soon as the view is built. refreshView picks the state from
 * the two fields. Between onResume and onPause, app events update the countdown text and the
 * gambling button.
 */
package com.duowan.kiwipad.channelpage.channelwidgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.biz.def.E_Interface_App;
import com.duowan.biz.def.Event_App;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.channelwidgets.view.GetBeanView;
import com.duowan.kiwipad.ui.KiwiDialog;

import java.util.List;

import app.core.BizFacade;
import app.core.GamblingData;
import app.core.GameProtocol;
import app.core.GetBeanDismissListener;

public class GetBeanDialog extends KiwiDialog
{
    private static final String TAG = "GetBeanDialog";

    /**
     * Built in createContentView and null before that, which is why every event handler checks it.
     */
    private GetBeanView mGetBeanView = null;
    /**
     * Null while no bean has been won. When non-null it selects the result state, and countdown
     * text then goes to updateNextAward instead of updateWaiting.
     */
    private GameProtocol.GameItemDetail mPresent = null;
    /**
     * Remaining time text. When it is non-null and mPresent is null, the waiting state is chosen.
     */
    private String mRemainTime = null;

    /**
     * Passes null for both present and time, so refreshView chooses getting().
     */
    public static void showGetting(Activity activity)
    {
        if (activity != null)
        {
            showInternal(activity, null, null);
        }
    }

    /**
     * If present is null, this shows the waiting state when time is non-null, or the getting state
     * when time is also null.
     */
    public static void showGotResult(Activity activity, GameProtocol.GameItemDetail present, String time)
    {
        if (activity != null)
        {
            showInternal(activity, present, time);
        }
    }

    public static void showWaiting(Activity activity, String time)
    {
        if (activity != null)
        {
            showInternal(activity, null, time);
        }
    }

    public static void hide(Activity activity)
    {
        if (activity != null)
        {
            GetBeanDialog dialog = (GetBeanDialog) activity.getFragmentManager().findFragmentByTag(TAG);
            if (dialog != null)
            {
                // Dismissing while allowing state loss means no exception is thrown if the
                // activity has already saved its state.
                dialog.dismissAllowingStateLoss();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is created, so that the dialog gets no title bar.
        setStyle(STYLE_NO_TITLE, getTheme());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A tap outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return createContentView();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Handlers are looked up by the method names given as strings, so these strings must match
        // the public methods below. Registering here and unregistering in onPause limits delivery
        // to the time the dialog is resumed.
        Event_App.LotteryCountdown.registerListener(this, "onLotteryCountdown", true);
        Event_App.GamblingStart.registerListener(this, "onGamblingStart", true);
        Event_App.GamblingAllEnd.registerListener(this, "onAllGamblingEnd", true);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        Event_App.LotteryCountdown.unregister(this, "onLotteryCountdown");
        Event_App.GamblingStart.unregister(this, "onGamblingStart");
        Event_App.GamblingAllEnd.unregister(this, "onAllGamblingEnd");
    }

    /**
     * A null text is ignored. Before a win the text feeds the waiting countdown, and after a win
     * it feeds the next-award line.
     */
    public void onLotteryCountdown(final String countdownText, final Long nextTime)
    {
        if (mGetBeanView != null && countdownText != null)
        {
            if (mPresent == null)
            {
                mGetBeanView.updateWaiting(countdownText);
            }
            else
            {
                mGetBeanView.updateNextAward(countdownText);
            }
        }
    }

    public void onGamblingStart(List<GamblingData.GamblingBetInfo> allArena)
    {
        if (mGetBeanView != null)
        {
            mGetBeanView.setGamblingBtnVisible(true);
        }
    }

    public void onAllGamblingEnd()
    {
        if (mGetBeanView != null)
        {
            mGetBeanView.setGamblingBtnVisible(false);
        }
    }

    /**
     * Makes a new view each time the fragment's view is created, then applies the current present
     * and time to it through refreshView.
     */
    private GetBeanView createContentView()
    {
        mGetBeanView = new GetBeanView(getActivity());
        mGetBeanView.setGetBeanViewListener(new GetBeanDismissListener(this));
        refreshView();
        return mGetBeanView;
    }

    /**
     * For a second call with the fragment already present, only the fields change and the view is
     * redrawn, so no second dialog is added.
     */
    private static void showInternal(Activity activity, GameProtocol.GameItemDetail present, String time)
    {
        FragmentManager manager = activity.getFragmentManager();
        GetBeanDialog dialog = (GetBeanDialog) manager.findFragmentByTag(TAG);
        if (dialog != null)
        {
            dialog.mRemainTime = time;
            dialog.mPresent = present;
            dialog.refreshView();
        }
        else
        {
            dialog = new GetBeanDialog();
            dialog.mRemainTime = time;
            dialog.mPresent = present;
            dialog.show(manager, TAG);
            // Runs the show transaction at once, so a call made right after this finds the dialog
            // by TAG instead of creating another one.
            manager.executePendingTransactions();
        }
    }

    private void refreshView()
    {
        // Asks the business layer whether gambling is running. A newly drawn view then shows the
        // button correctly without waiting for a GamblingStart or GamblingAllEnd event.
        Boolean hasGambling = (Boolean) BizFacade.callInterface(E_Interface_App.E_HasGambling);
        mGetBeanView.setGamblingBtnVisible(hasGambling);

        if (mPresent == null && mRemainTime == null)
        {
            mGetBeanView.getting();
        }
        else if (mPresent == null && mRemainTime != null)
        {
            mGetBeanView.waiting(mRemainTime);
        }
        else
        {
            // Only reached with mPresent non-null. An item type other than the three below leaves
            // the view unchanged.
            switch (mPresent.itemType)
            {
            case WhiteBean:
                // White beans use the silver open chest icon; green and bound green beans use the
                // gold one.
                showBeanResult(R.string.white_bean, R.drawable.icon_treasure_silver_open);
                break;
            case GreenBean:
                showBeanResult(R.string.green_bean, R.drawable.icon_treasure_gold_open);
                break;
            case BindingGreenBean:
                showBeanResult(R.string.bangding_green_bean, R.drawable.icon_treasure_gold_open);
                break;
            default:
                break;
            }
        }
    }

    /**
     * text and res are resource ids. The quantity comes from mPresent and the time text from
     * mRemainTime, which may be null.
     */
    private void showBeanResult(int text, int res)
    {
        mGetBeanView.gotResult(text, mPresent.quantity, res, mRemainTime);
    }
}
