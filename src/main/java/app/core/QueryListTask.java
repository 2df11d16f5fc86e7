/*
 * Loads a list of the given type on a worker thread, passing the execute arguments to the owner's
 * queryList as query parameters. It then delivers the list to the callback on the main thread.
 */
package app.core;

import android.os.AsyncTask;

import java.util.List;

final class QueryListTask<T> extends AsyncTask<Object, Object, List<T>> {
    
    final DataLoader owner;
    final Class<T> type;
    final DataLoader.ListCallback callback;
    
    QueryListTask(DataLoader owner, Class<T> type, DataLoader.ListCallback callback) {
        this.owner = owner;
        this.type = type;
        this.callback = callback;
    }
    
    @Override
    protected List<T> doInBackground(Object... params) {
        return this.queryList(params);
    }
    
    @Override
    protected void onPostExecute(List<T> result) {
        this.deliverResult(result);
    }
    
    protected List<T> queryList(Object... params) {
        return this.owner.queryList(this.type, params);
    }
    
    /**
     * Reached from onPostExecute, which AsyncTask runs on the main thread.
     */
    protected void deliverResult(List<T> result) {
        this.callback.onResult(result);
    }
    
}
