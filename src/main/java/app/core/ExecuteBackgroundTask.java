/*
 * Runs the owner's saveItems on an AsyncTask worker thread with whatever arguments execute
 * received, and reports no result or progress back.
 */
package app.core;

import android.os.AsyncTask;

final class ExecuteBackgroundTask extends AsyncTask<Object, Object, Void> {
    
    final DataLoader owner;
    
    ExecuteBackgroundTask(DataLoader owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Object... params) {
        return this.runTask(params);
    }
    
    protected Void runTask(Object... params) {
        this.owner.saveItems(params);
        return null;
    }
    
}
