package app.core;

import android.os.AsyncTask;

/**
 * Runs access$3500 for the type on a worker thread. Nothing is reported back to the caller.
 */
final class ClearTypeTask extends AsyncTask<Void, Object, Void> {
    
    final DataLoader owner;
    final Class<?> type;
    
    ClearTypeTask(DataLoader owner, Class<?> type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return this.clearType(params);
    }

    protected Void clearType(Void... params) {
        DataLoader.access$3500(this.owner, this.type);
        return null;
    }
    
}
