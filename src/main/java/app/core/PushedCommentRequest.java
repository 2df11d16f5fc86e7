/*
 * Requests pushed comments from a URL given by the caller and always dispatches event 22 with a
 * PushedCommentData. On success the parsed code and data are copied in. A parse exception sets
 * code to -1, and a failed request sends the unfilled object.
 */
package app.core;

import com.duowan.kiwipad.data.Model;

public class PushedCommentRequest extends HttpDataRequest {
    public PushedCommentRequest(String url) {
        super(url);
    }

    @Override
    protected void onResult(boolean success, HttpClient2.HttpRequest request, String data) {
        Model.PushedCommentData result = new Model.PushedCommentData();
        if (success) {
            try {
                Model.PushedCommentData pushedCommentData = AppUtils2.fromJson2(data, Model.PushedCommentData.class);
                if (null != pushedCommentData) {
                    result.code = pushedCommentData.code;
                    result.data = pushedCommentData.data;
                }
            } catch (Exception e) {
                Logger4.error(this, "parse data fail : %s", e);
                result.code = -1;
            }
        }
        dispatchEvent(22, new Object[]{result});
    }
}
