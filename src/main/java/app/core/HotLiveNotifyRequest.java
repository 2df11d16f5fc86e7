/*
 * Fetches a hot-live notice and dispatches event 21 with a success flag and the parsed NotifyData,
 * which is null after a parse error.
 */
package app.core;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwipad.data.Model;

import java.util.HashSet;

/**
 * 查询直播广场一个热播直播提醒 ClassName: HotLiveNotifyRequest
 */
public class HotLiveNotifyRequest extends HttpDataRequest {

    public HotLiveNotifyRequest() {
        super(AppConfig.NOTICE_URL);
    }

    @Override
    protected void onResult(boolean succeed, HttpClient2.HttpRequest p,
                            String result) {
        Model.NotifyData notifyData = null;
        try {
            notifyData = AppUtils2.fromJson2(result, Model.NotifyData.class);
        } catch (Exception e) {
            Logger4.error(this, e);
        }
        // Success also needs a non-empty data list whose first id is not in the
        // hot_live_notify_closed set. The null checks come first, so with && short-circuiting,
        // data.get(0) is reached only when it exists.
        succeed = succeed
                && !(notifyData == null || notifyData.data == null || notifyData.data.isEmpty())
                && !(PreferenceStore.getInstance(BaseApp.gContext).getStringSet("hot_live_notify_closed",
                new HashSet<String>())
                .contains(notifyData.data.get(0).id));
        dispatchEvent(21, succeed, notifyData);
    }
}
