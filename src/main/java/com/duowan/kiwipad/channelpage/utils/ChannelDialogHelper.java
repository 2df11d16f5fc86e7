/*
 * Static helpers that build and show the channel page's alert dialogs with KiwiAlert, plus a
 * DialogFragment that asks the user to accept playing over a mobile network. The three mobile-net
 * methods delegate to MobileNetDialog, which looks up its fragment by a fixed tag in the channel
 * page's FragmentManager, so show, has and dismiss all act on the same single instance. Button
 * presses in each alert are handed to a listener object from app.core that receives the data it
 * needs, such as a uuid, the activity, or a bet id and rate.
 */
package com.duowan.kiwipad.channelpage.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.ChannelPage;
import com.duowan.kiwipad.ui.KiwiAlert;

import app.core.BetConfirmListener;
import app.core.ConfirmClickListener;
import app.core.ExitOnCancelListener;
import app.core.JoinChannelClickListener;
import app.core.Logger4;
import app.core.MobileNetDialogListener;

public final class ChannelDialogHelper {

    public static void showMobileNetDialog(ChannelPage channelPage) {
        MobileNetDialog.showInstance(channelPage);
    }

    public static boolean hasMobileNetDialog(ChannelPage channelPage) {
        return MobileNetDialog.hasInstance(channelPage);
    }

    public static void dismissMobileNetDialog(ChannelPage channelPage) {
        MobileNetDialog.dismissInstance(channelPage);
    }

    /**
     * Button clicks go to a listener that carries the uuid, and cancelling the alert (for example
     * with back) is routed to ExitOnCancelListener.
     */
    public static void showKickOtherEquipmentAlert(ChannelPage channelPage, String uuid) {
        KiwiAlert.Builder builder = new KiwiAlert.Builder(channelPage);
        builder.setTitle(R.string.kick_other_equipment)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.confirm)
                .setOnClickListener(new JoinChannelClickListener(uuid))
                .setOnCancelListener(new ExitOnCancelListener())
                .show();
    }

    /**
     * A null activity shows nothing; the bet pond alert below follows the same rule.
     */
    public static void showRechargeAlert(Activity activity) {
        if (null != activity) {
            KiwiAlert.Builder builder = new KiwiAlert.Builder(activity);
            builder.setTitle(R.string.tips)
                    .setMessage(R.string.bet_failed_not_enough_money)
                    .setNegativeButton(R.string.cancel)
                    .setPositiveButton(R.string.recharge)
                    .setOnClickListener(new ConfirmClickListener(activity))
                    .show();
        }
    }

    public static void showBetPondNotEnoughAlert(Activity activity, String pondTitle, long pondId, float pondRate, long betId, float betRate) {
        if (null != activity) {
            // The format string receives six arguments in this order, with pondTitle passed twice,
            // so its placeholders must match that order and count.
            String mess = activity.getString(R.string.bet_pond_not_enough, pondId, pondTitle, pondRate, betId, pondTitle, betRate);
            KiwiAlert.Builder builder = new KiwiAlert.Builder(activity);
            builder.setTitle(R.string.gambling)
                    .setMessage(mess)
                    .setNegativeButton(R.string.bet_cancel)
                    .setPositiveButton(R.string.bet)
                    .setOnClickListener(new BetConfirmListener(betId, betRate))
                    .show();
        }
    }

    public static class MobileNetDialog extends DialogFragment {
        /**
         * Used both as the fragment tag and as the log tag.
         */
        private static final String K2G3GAlertDialog = "2G3GAlertDialog";

        /**
         * Shows nothing if the page has already agreed to mobile data or if a fragment with the
         * tag already exists, so repeated calls leave a single dialog.
         */
        public static void showInstance(ChannelPage channelPage) {
            if (null != channelPage) {
                boolean agreed = channelPage.isAgree2G3G();
                Logger4.info(K2G3GAlertDialog, "agreed " + agreed);
                if (!agreed) {
                    FragmentManager fm = channelPage.getFragmentManager();
                    if (null != fm) {
                        MobileNetDialog fragment = (MobileNetDialog) fm.findFragmentByTag(K2G3GAlertDialog);
                        if (null != fragment) {
                            Logger4.info(K2G3GAlertDialog, "dialog already shew");
                        } else {
                            fragment = new MobileNetDialog();
                            fragment.show(fm, K2G3GAlertDialog);
                            // Runs the show transaction now, so a following findFragmentByTag (for
                            // example in hasInstance) already sees the fragment.
                            fm.executePendingTransactions();
                            Logger4.info(K2G3GAlertDialog, "2G 3G dialog show");
                        }
                    }
                }
            }
        }

        public static boolean hasInstance(ChannelPage channelPage) {
            boolean has = false;
            if (null != channelPage) {
                FragmentManager fm = channelPage.getFragmentManager();
                if (null != fm) {
                    MobileNetDialog fragment = (MobileNetDialog) fm.findFragmentByTag(K2G3GAlertDialog);
                    if (null != fragment) {
                        has = true;
                    }
                }
            }
            return has;
        }

        public static void dismissInstance(ChannelPage channelPage) {
            if (null != channelPage) {
                FragmentManager fm = channelPage.getFragmentManager();
                if (null != fm) {
                    MobileNetDialog fragment = (MobileNetDialog) fm.findFragmentByTag(K2G3GAlertDialog);
                    if (fragment != null) {
                        // Allowing state loss lets the dismissal go through even after the
                        // activity has saved its state, where a plain dismiss would throw.
                        fragment.dismissAllowingStateLoss();
                    }
                }
            }
        }

        /**
         * Leaves the buttons as the only way out: the builder, the dialog, touches outside and the
         * fragment are all made non-cancelable. The fragment's own flag is needed because
         * DialogFragment applies it to the dialog after creation, which would override the
         * dialog's setting.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            KiwiAlert.Builder builder = new KiwiAlert.Builder(getActivity());
            builder.setMessage(R.string.net_alert_title)
                    .setNegativeButton(R.string.agree_2g3g)
                    .setPositiveButton(R.string.quit_channel)
                    .setCancelable(false)
                    .setOnClickListener(new MobileNetDialogListener(this));

            Dialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            setCancelable(false);
            return dialog;
        }
    }
}
