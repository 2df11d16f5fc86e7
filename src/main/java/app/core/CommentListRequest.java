/*
 * Loads comment counts from the configured comment URL and always dispatches event 19 with a
 * CommentItemData. On success the parsed code and data are copied in. A parse exception sets code
 * to -1, and a failed request sends the freshly built object unfilled.
 */
package app.core;

import com.duowan.kiwipad.data.Model;

public class CommentListRequest extends HttpDataRequest {
    public CommentListRequest() {
        super(AppConfig.ART_CMTNUM_URL);
    }

    @Override
    protected void onResult(boolean success, HttpClient2.HttpRequest request, String data) {
        Model.CommentItemData result = new Model.CommentItemData();
        if (success) {
            try {
                Model.CommentItemData commentItemData = AppUtils2.fromJson2(data, Model.CommentItemData.class);
                if (null != commentItemData) {
                    result.code = commentItemData.code;
                    result.data = commentItemData.data;
                }
            } catch (Exception e) {
                Logger4.error(this, "parse data fail : %s", e);
                result.code = -1;
            }
        }
        dispatchEvent(19, new Object[]{result});
    }
}
