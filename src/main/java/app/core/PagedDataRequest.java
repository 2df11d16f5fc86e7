/*
 * Generic paged request. It parses the body into the given Model.Data subclass and dispatches
 * event 12 with a DataModel.DataResult for the page number read from the request's page parameter.
 */
package app.core;

import com.duowan.kiwipad.data.DataModel;
import com.duowan.kiwipad.data.Model;

import java.util.Map;

public class PagedDataRequest<T> extends HttpDataRequest {

    private String cacheKey;

    private Class<? extends Model.Data<T>> dataClass;

    public PagedDataRequest(String cacheKey, Class<? extends Model.Data<T>> dataClass, String url) {
        super(url);
        this.cacheKey = cacheKey;
        this.dataClass = dataClass;
    }

    @Override
    protected void onResult(boolean succeed, HttpClient2.HttpRequest p, String result) {
        Map<String, String> params = p.getParams();
        // Without a page parameter, the page index is -1; a non-numeric value throws
        // NumberFormatException here, outside the try block.
        int pageIndex = params.containsKey("page") ? Integer.valueOf(params.get("page")) : -1;
        DataModel.DataResult<T> model = createModel(pageIndex);
        if (succeed) {
            try {
                Model.Data<T> data = AppUtils2.fromJson2(result, dataClass);
                model.success = true;
                if (params.containsKey("id")) {
                    // The id parameter, when present, is copied into total.
                    model.total = Integer.valueOf(params.get("id"));
                }
                // hasMore is true when the page came back full: 20 items with a pageSize of 20
                // means more, and a shorter page ends paging.
                model.hasMore = data.data.size() == data.pageSize;
                model.items = data.data;
            } catch (Exception e) {
                Logger4.e(this, "parse data fail : %s", e);
            }
        }
        // On failure, the model from createModel is sent with success still false.
        dispatchEvent(12, new Object[] { model });
    }

    protected DataModel.DataResult<T> createModel(int pageIndex) {
        return DataModel.DataResult.create(cacheKey, pageIndex, false);
    }
}
