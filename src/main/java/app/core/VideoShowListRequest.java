/*
 * Fetches one page of the video list and dispatches event 23 with a VideoShowDataResult. The
 * result carries the success flag, the page offset as a string, the parsed data and whether more
 * pages exist.
 */
package app.core;

import com.duowan.kiwipad.data.Model;

import java.util.Map;

/**
 * 视频列表获取请求类
 * ClassName: VideoShowListRequest
 */
public class VideoShowListRequest extends HttpDataRequest {

    /**
     * Items per page, fixed at 10 and used only to compute increasable.
     */
    public final int pageSize;

    public VideoShowListRequest() {
        super(AppConfig.VIDEO_INDEX_URL);
        pageSize = 10;
    }

    @Override
    protected void onResult(boolean succeed, HttpClient2.HttpRequest p, String result) {
        // The offset defaults to "0" when the request has no page parameter.
        String curOffset = "0";
        Map<String, String> params = p.getParams();
        if (params.containsKey("page")) {
            // get page offset
            curOffset = params.get("page");
        }
        Model.VideoShowDataResult model = new Model.VideoShowDataResult();
        model.success = succeed;
        model.curOffset = curOffset;
        if (succeed) {
            try {
                Model.VideoShowItemData hld = AppUtils2.fromJson2(result, Model.VideoShowItemData.class);
                if (null != hld) {
                    if (null == hld.data) {
                        // A missing data object is replaced with an empty one, so listeners get a
                        // non-null videoShowData.
                        hld.data = new Model.VideoShowData();
                    }
                    model.videoShowData = hld.data;
                    if (null == hld.data.video) {
                        model.increasable = false;
                    } else {
                        // More pages exist while totalnum exceeds page × pageSize. With 25 in
                        // total, page 2 gives 20 < 25, so increasable is true, while page 3 gives
                        // 30 and it is false.
                        int curPageNum = Integer.valueOf(curOffset) * pageSize;
                        model.increasable = (hld.data.totalnum > curPageNum);
                    }
                }
            } catch (Exception e) {
                // A parse error keeps success true, but the result carries no data.
                Logger4.e(this, "parse data fail : %s", e);
            }
        }
        dispatchEvent(23, new Object[] { model });
    }
}
