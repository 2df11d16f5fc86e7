/*
 * Background task that loads the cached request stored in the DataModel cache under key, using
 * params. If no request is stored yet it first creates and stores one, so later runs with the same
 * key reuse it. A null key makes the run do nothing.
 */
package app.core;

import com.duowan.kiwipad.data.DataModel;

public class CachedRequestRunnable implements Runnable {
    final DataModel model;

    final String key;

    final HttpClient2.HttpRequest params;

    public CachedRequestRunnable(DataModel dataModel, String s, HttpClient2.HttpRequest params) {
        this.model = dataModel;
        this.key = s;
        this.params = params;
    }

    @Override
    public void run() {
        if (this.key != null) {
            HttpDataRequest cache = (HttpDataRequest) DataModel.accessModelCache(model).get(this.key);
            if (cache == null) {
                // A missing entry is filled with a new CommentListRequest before loading.
                cache = new CommentListRequest();
                DataModel.accessModelCache(model).put(this.key, cache);
            }
            cache.load(params, true);
        }
    }
}
