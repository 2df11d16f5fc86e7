/*
 * Fetches the message tip and dispatches event 14 with the parsed MessageTip, or null on a parse
 * failure, along with the network success flag.
 */
package app.core;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwipad.data.Model;

/**
 * 私信
 * ClassName: MessageTipRequest
 */
public class MessageTipRequest extends HttpDataRequest {

    public MessageTipRequest() {
        super(AppConfig.ART_FEED_URL);
    }

    public void refresh() {
        // Always forces a new request, cancelling one in flight, and passes null as the request
        // parameters.
        super.load(null, true);
    }

    @Override
    protected void onResult(boolean succeed, HttpClient2.HttpRequest p, String result) {
        // The event is sent whether or not the request or the parse worked.
        Model.MessageTip mt = parseTip(result);
        dispatchEvent(14, mt, succeed);
    }

    private void loadCached() {
        Model.MessageTip mt = parseTip(PreferenceStore.getInstance(BaseApp.gContext).getString("message", ""));
        dispatchEvent(14, mt, true);
    }

    private Model.MessageTip parseTip(String data) {
        Model.MessageTip mt = null;
        try {
            Model.MessageTipData mtd = AppUtils2.fromJson2(data, Model.MessageTipData.class);
            // Exceptions, including one from a missing wrapper object, are swallowed and give
            // null.
            mt = mtd.data;
        } catch (Exception e) {
        }
        return mt;
    }

    private void saveTip(String data) {
        PreferenceStore ps = PreferenceStore.getInstance(BaseApp.gContext);
        ps.putString("message", data);
        ps.putLong("message_time", System.currentTimeMillis());
    }
}
