/*
 * Callback for the pay confirmation of a props item. On the positive button it first stores the
 * prompt-next-time choice if it differs from the saved one. It then sends the item using the
 * stored type, index and text. Other buttons do nothing.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.biz.yyprotocol.game.GameEnumConstant;
import com.duowan.kiwipad.channelpage.interactarea.PropsExpenseCenter;

public class ExpenseConfirmListener implements PropsExpenseCenter.BeanPayCallback {

    final PropsExpenseCenter center;
    final GameEnumConstant.GameItemType type;
    final int index;
    final String text;

    public ExpenseConfirmListener(PropsExpenseCenter host, GameEnumConstant.GameItemType type, int index, String text) {
        this.center = host;
        this.type = type;
        this.index = index;
        this.text = text;
    }

    @Override
    public void onConfirm(int which, boolean promptNextTime) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The setting is saved before the send, so it is kept even if sending throws.
            if (promptNextTime != PropsExpenseCenter.isPayRemind(center)) {
                PropsExpenseCenter.savePayRemind(center, promptNextTime);
            }
            PropsExpenseCenter.sendItem(center, type, index, text);
        }
    }
}
