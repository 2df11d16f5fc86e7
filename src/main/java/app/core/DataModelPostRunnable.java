/*
 * Task that holds a DataModel, a key, a value and request params. Running it forwards them
 * unchanged to DataModel.accessDownloadWithOffset, so the download happens on the executing
 * thread.
 */
package app.core;

import com.duowan.kiwipad.data.DataModel;

public class DataModelPostRunnable implements Runnable {
    final DataModel model;

    final String key;

    final String value;

    final HttpClient2.HttpRequest params;

    public DataModelPostRunnable(DataModel dataModel, String key, String value, HttpClient2.HttpRequest params) {
        this.model = dataModel;
        this.key = key;
        this.value = value;
        this.params = params;
    }

    @Override
    public void run() {
        DataModel.accessDownloadWithOffset(model, key, value, params);
    }
}
