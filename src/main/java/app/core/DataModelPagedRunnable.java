/*
 * Task that captures a DataModel, a key, a page number and request params. When run it passes all
 * four to DataModel.accessDownloadPage, so the paged download happens on whatever thread executes
 * it.
 */
package app.core;

import com.duowan.kiwipad.data.DataModel;

public class DataModelPagedRunnable implements Runnable {
    final DataModel model;

    final String key;

    final int page;

    final HttpClient2.HttpRequest params;

    public DataModelPagedRunnable(DataModel dataModel, String key, int page, HttpClient2.HttpRequest params) {
        this.model = dataModel;
        this.key = key;
        this.page = page;
        this.params = params;
    }

    @Override
    public void run() {
        DataModel.accessDownloadPage(model, this.key, page, params);
    }
}
