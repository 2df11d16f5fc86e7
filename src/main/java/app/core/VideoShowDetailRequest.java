/*
 * Fetches video details and dispatches event 24 with the parsed VideoShowDetailData, or null when
 * parsing fails.
 */
package app.core;

import com.duowan.kiwipad.data.Model;

/**
 * 视频详情请求类
 * ClassName: VideoShowDetailRequest
 */
public class VideoShowDetailRequest extends HttpDataRequest {

    public VideoShowDetailRequest() {
        super(AppConfig.VIDEO_DETAIL_URL);
    }

    @Override
    protected void onResult(boolean succeed, HttpClient2.HttpRequest p, String result) {
        // The succeed flag is ignored; only the parse result reaches listeners.
        Model.VideoShowDetailData videoDetail = parseDetail(result);
         dispatchEvent(24, new Object[]{videoDetail});
    }

    private Model.VideoShowDetailData parseDetail(String data) {
        Model.VideoShowDetailData videoDetail = null;
        try {
            Model.VideoShowDetailResult result = AppUtils2.fromJson2(data, Model.VideoShowDetailResult.class);
            videoDetail = result.data;
        } catch (Exception e) {
            // Logs under a fixed tag and without the exception, then returns null.
            Logger4.e("VideoShowActvity", "fail to load video detail");
        }
        return videoDetail;
    }
}
