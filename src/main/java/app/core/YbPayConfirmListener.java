/*
 * Turns a YCoin pay dialog choice into a payment confirm call for the stored order id. Positive
 * confirms with RemindEveryTime, negative cancels, and any other button sends nothing.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.kiwipad.channelpage.interactarea.PropsExpenseCenter;
import com.duowan.sdk.def.E_Interface_Biz;
import com.duowan.sdk.ybpay.YBPayModule;

public class YbPayConfirmListener implements PropsExpenseCenter.YCoinPayCallback {

    final PropsExpenseCenter center;
    final GameProtocol.GamePayResponse packet;

    public YbPayConfirmListener(PropsExpenseCenter center, GameProtocol.GamePayResponse packet) {
        this.center = center;
        this.packet = packet;
    }

    @Override
    public void onAccept(int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The order id comes from the game pay response held since construction.
            BizFacade.callInterface(E_Interface_Biz.E_ybPaymentConfirm, packet.orderId, YBPayModule.PayConfirm.RemindEveryTime);
        }
        else if (which == DialogInterface.BUTTON_NEGATIVE) {
            BizFacade.callInterface(E_Interface_Biz.E_ybPaymentConfirm, packet.orderId, YBPayModule.PayConfirm.Cancel);
        }
    }
}
