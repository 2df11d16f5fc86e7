/*
 * Handles balance query replies: a result for the logged-in user updates the stored volume and
 * dispatches a QueryBalance event, failures are logged against the pay model, and request tokens
 * come from UAuth.getToken2.
 */
package app.core;

import com.duowan.biz.pay.PayModel;
import com.duowan.mobile.uauth.UAuth;
import com.duowan.sdk.def.Event_Biz;

public class FetchBalanceListener implements BalanceListener {
    final PayModel payModel;

    public FetchBalanceListener(PayModel model) {
        payModel = model;
    }

    @Override
    public void onBalance(BalanceResult result) {
        // Results whose uid differs from the current login state are dropped silently, so nothing
        // is stored or dispatched for them.
        if (result.uid == AppConfig2.loginState.getValue().intValue()) {
            AppConfig2.volume.setValue(Double.valueOf(result.balance));
            Event_Biz.QueryBalance.dispatch();
        }
    }

    @Override
    public void onError(int errorCode) {
        Logger4.error(payModel, "queryBalance fail : %d", errorCode);
    }

    @Override
    public String resolve(String method, String uri) {
        return UAuth.getToken2(method, uri);
    }

}
