/*
 * Runs PushNotifier.handleEntity on the first submitted entity off the main thread.
 */
package app.core;

import android.os.AsyncTask;

import com.duowan.push.PushEntity;

final class PushEntityTask extends AsyncTask<PushEntity, Void, Void> {

    @Override
    protected Void doInBackground(PushEntity... params) {
        PushNotifier.handleEntity(params[0]);
        return null;
    }


}
