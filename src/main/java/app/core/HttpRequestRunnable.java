/*
 * Task that, when run, creates a PushedCommentRequest for the stored url and loads it with null
 * params and the flag true.
 */
package app.core;

import com.duowan.kiwipad.data.DataModel;

public class HttpRequestRunnable implements Runnable {
    final DataModel model;

    final String url;

    public HttpRequestRunnable(DataModel dataModel, String url) {
        this.model = dataModel;
        this.url = url;
    }

    @Override
    public void run() {
        new PushedCommentRequest(this.url).load(null, true);
    }
}
