package app.core;

import android.os.AsyncTask;

import java.util.List;

/**
 * Same flow as QueryListTask, but it takes no parameters and queries every row of the type.
 */
final class QueryAllListTask<T> extends AsyncTask<Void, Object, List<T>> {
    
    final DataLoader owner;
    /**
     * Class whose rows are loaded.
     */
    final Class<T> type;
    final DataLoader.ListCallback callback;
    
    QueryAllListTask(DataLoader owner, Class<T> type, DataLoader.ListCallback callback) {
        this.owner = owner;
        this.type = type;
        this.callback = callback;
    }
    
    @Override
    protected List<T> doInBackground(Void... params) {
        return this.queryAll(params);
    }
    
    @Override
    protected void onPostExecute(List<T> result) {
        this.deliverResult(result);
    }
    
    /**
     * Runs on the worker thread and returns whatever the owner's queryAll finds for the type.
     */
    protected List<T> queryAll(Void... params) {
        return this.owner.queryAll(this.type);
    }
    
    /**
     * Runs on the main thread through onPostExecute, after queryAll returns, and hands the list to
     * the callback as is, including null.
     */
    protected void deliverResult(List<T> result) {
        this.callback.onResult(result);
    }
    
}
