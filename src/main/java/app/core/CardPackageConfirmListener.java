/*
 * Callback for the bean-pay confirmation of a card package item. On the positive button it sends
 * the confirm request carrying the stored game pay response. It then saves the prompt-next-time
 * choice if that differs from the center's current setting.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.biz.def.E_Interface_App;
import com.duowan.kiwipad.channelpage.interactarea.PropsExpenseCenter;

public class CardPackageConfirmListener implements PropsExpenseCenter.BeanPayCallback {

    final PropsExpenseCenter center;
    final GameProtocol.GamePayResponse packet;

    public CardPackageConfirmListener(PropsExpenseCenter center, GameProtocol.GamePayResponse packet) {
        this.center = center;
        this.packet = packet;
    }

    @Override
    public void onConfirm(int which, boolean promptNextTime) {
        if (which == DialogInterface.BUTTON_POSITIVE) {

            BizFacade.callInterface(E_Interface_App.E_confirmSendCardPackageItemReqPacket, packet);

            // The setting is written only on change; other buttons neither send nor save.
            if (promptNextTime != PropsExpenseCenter.isPayRemind(center)) {
                PropsExpenseCenter.savePayRemind(center, promptNextTime);
            }
        }
    }
}
