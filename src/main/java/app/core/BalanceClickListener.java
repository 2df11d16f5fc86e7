/*
 * Click handler for the landscape balance control. For a logged-in user it requests the user's
 * card, card package and balance. It then toggles the props bar and reports event 10124 along with
 * the orientation.
 */
package app.core;

import android.view.View;

import com.duowan.biz.def.E_Interface_App;
import com.duowan.biz.pay.PayModel;
import com.duowan.kiwipad.channelpage.interactarea.LandScapeView;

public class BalanceClickListener implements View.OnClickListener {

    final LandScapeView landScape;

    public BalanceClickListener(LandScapeView landScape) {
        this.landScape = landScape;
    }

    @Override
    public void onClick(View v) {

        // Only the queries depend on login; the toggle and the report run either way.
        if (BizFacade.isUserLoggedIn()) {
            BizFacade.callInterface(E_Interface_App.E_queryUserCard);
            BizFacade.callInterface(E_Interface_App.E_queryCardPackage);
            ViewBinder.newInstance(PayModel.class).queryBalance();
        }

        LandScapeView.accessCancelDelayedHide(landScape);
        // Passes the opposite of the bar's current shown state, so each click flips it.
        landScape.setPropsBarVisible(!LandScapeView.accessIsPropsBarShown(landScape), true);

        AppUtils2.reportEventWithOrientation("10124");
    }
}
