/*
 * Sends a video subscription request and dispatches event 25 with the parsed
 * VideoShowSubscribeResult, or null when parsing fails.
 */
package app.core;

import com.duowan.kiwipad.data.Model;

/**
 * 视频订阅请求类
 * ClassName: VideoShowSubscribeRequest
 */
public class VideoShowSubscribeRequest extends HttpDataRequest {


    public VideoShowSubscribeRequest() {
        super(AppConfig.LIVE_SUBSCRIBE_URL);
    }

    @Override
    protected void onResult(boolean succeed, HttpClient2.HttpRequest p, String result) {
        // The succeed flag is not checked; a failed request's empty body goes through
        // parseSubscribe as well.
        Model.VideoShowSubscribeResult subscribeResult = parseSubscribe(result);
        dispatchEvent(25, new Object[]{subscribeResult});
    }

    private Model.VideoShowSubscribeResult parseSubscribe(String result) {
        Model.VideoShowSubscribeResult subscribeResult = null;

        try {
            subscribeResult = AppUtils2.fromJson2(result, Model.VideoShowSubscribeResult.class);

        } catch (Exception e) {
            // The error is only printed to standard error, and null is returned.
            e.printStackTrace();
        }

        return subscribeResult;

    }
}
