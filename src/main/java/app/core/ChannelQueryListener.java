/*
 * Handles the answer to an active pay channel query for a PayModel. Failures are only logged with
 * their code. On success, the first channel whose id is "Zfb" and whose name is "WapApp" is stored
 * on the model. resolve gets an auth token for a method and URI from UAuth.
 */
package app.core;

import com.duowan.biz.pay.PayModel;
import com.duowan.mobile.uauth.UAuth;

public class ChannelQueryListener implements ChannelListCallback {
    final PayModel payModel;

    public ChannelQueryListener(PayModel model) {
        payModel = model;
    }

    @Override
    public void onError(int errorCode) {
        Logger4.error(payModel, "queryActiveChannels fail : %d", errorCode);
    }

    @Override
    public void onChannels(ChannelListResult result) {
        for (PayChannel ch : result.getChannels()) {
            // Stops at the first match; if no channel matches, nothing is stored.
            if (ch.channelId.equals("Zfb") && ch.channelName.equals("WapApp")) {
                PayModel.storePayChannel(payModel, ch);
                break;
            }
        }
    }

    @Override
    public String resolve(String method, String uri) {
        return UAuth.getToken2(method, uri);
    }
}
