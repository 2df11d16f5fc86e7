/*
 * Task that defers a typed download: when run it passes the model, its key and its request params
 * to DataModel.accessDownloadType.
 */
package app.core;

import com.duowan.kiwipad.data.DataModel;

public class DataModelRequestRunnable implements Runnable {
    final DataModel model;

    final String key;

    final HttpClient2.HttpRequest params;

    public DataModelRequestRunnable(DataModel dataModel, String key, HttpClient2.HttpRequest params) {
        this.model = dataModel;
        this.key = key;
        this.params = params;
    }

    @Override
    public void run() {
        DataModel.accessDownloadType(model, this.key, this.params);
    }
}
