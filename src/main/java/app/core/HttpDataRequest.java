/*
 * Base for requests to one URL. load or loadByPost starts a GET or a POST through the shared async
 * client. A ResponseHandler hands the body to the subclass's onResult, and subclasses send results
 * out as events on DataModel.
 */
package app.core;

import com.duowan.biz.KiwiBizApp;
import com.duowan.kiwipad.data.DataModel;

/**
 * 数据访问层请求封装
 * 
 */
public abstract class HttpDataRequest {

    private String url;
    /**
     * Non-null while a request is in flight; ResponseHandler sets it back to null after onResult.
     */
    HttpTask task;

    public HttpDataRequest(String url) {
        this.url = url;
    }

    /**
     * While a request is in flight, a call without forceLoad is ignored; with forceLoad, the
     * running task is cancelled and a new one is started.
     */
    public void load(final HttpClient2.HttpRequest p, boolean forceLoad) {
        if (task == null) {
            fetch(p);
        } else if (forceLoad) {
            task.cancel(true);
            fetch(p);
        }// else do nothing
    }

    public void loadByPost(final HttpClient2.HttpRequest p, boolean forceLoad) {
        if (task == null) {
            fetchByPost(p);
        } else if (forceLoad) {
            task.cancel(true);
            fetchByPost(p);
        }// else do nothing
    }

    protected void dispatchEvent(int event, Object... args) {
        ViewBinder.newInstance(DataModel.class).notifyEvent(event, args);
    }

    protected void fetch(HttpClient2.HttpRequest p) {
        task = KiwiBizApp.gAsyncHttpClient.get(url, p, new ResponseHandler(this, p));
    }

    protected void fetchByPost(HttpClient2.HttpRequest p) {
        task = KiwiBizApp.gAsyncHttpClient.post(url, p, new ResponseHandler(this, p));
    }

    protected abstract void onResult(boolean succeed, HttpClient2.HttpRequest p, String result);
}
