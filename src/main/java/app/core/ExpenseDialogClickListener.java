/*
 * Forwards every dialog button press to the YCoin pay callback as its which value, leaving the
 * choice of button to the callback. A null callback makes the press do nothing.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.kiwipad.channelpage.interactarea.PropsExpenseCenter;

public class ExpenseDialogClickListener implements DialogInterface.OnClickListener {

    final PropsExpenseCenter center;
    final PropsExpenseCenter.YCoinPayCallback listener;

    public ExpenseDialogClickListener(PropsExpenseCenter center, PropsExpenseCenter.YCoinPayCallback listener) {
        this.center = center;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onAccept(which);
        }
    }
}
