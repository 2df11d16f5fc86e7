package app.core;

import android.os.AsyncTask;

/**
 * Clears the type's table on a worker thread. Nothing is reported back to the caller.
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
        this.owner.clearType(this.type);
        return null;
    }
    
}
