/*
 * Loads one page of messages and always dispatches event 15 with a MessageItemDataResult. The
 * result carries the success flag and the offset this request was sent with, which is "0" when
 * none was set.
 */
package app.core;

import com.duowan.kiwipad.data.Model;

public class MessageListRequest extends HttpDataRequest {
    public MessageListRequest() {
        super(AppConfig.ART_DIRECTORY_URL);
    }

    @Override
    protected void onResult(boolean success, HttpClient2.HttpRequest request, String data) {
        String curOffset = "0";
        if (request.getParams().containsKey("offset")) {
            curOffset = (String) request.getParams().get("offset");
        }
        Model.MessageItemDataResult result = new Model.MessageItemDataResult();
        result.success = success;
        result.curOffset = curOffset;
        if (success) {
            try {
                Model.MessageItemData messageItemData = AppUtils2.fromJson2(data, Model.MessageItemData.class);
                if (null != messageItemData) {
                    if (null == messageItemData.data) {
                        // A missing data object is replaced by an empty MessageItem so that the
                        // offset and page checks below can read it.
                        messageItemData.data = new Model.MessageItem();
                    }
                    result.messageItem = messageItemData.data;
                    result.offset = messageItemData.data.offset;
                    if (null == messageItemData.data.detail) {
                        result.increasable = false;
                    } else {
                        // More pages are assumed only when this page is full: pageSize 20 with 20
                        // details sets increasable, while 13 details clears it.
                        result.increasable = messageItemData.data.detail.size() == messageItemData.data.pageSize;
                    }
                }
            } catch (Exception e) {
                Logger4.error(this, "parse data fail : %s", e);
            }
        }
        dispatchEvent(15, new Object[]{result});
    }
}
