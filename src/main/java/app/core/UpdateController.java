package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwipad.KiwiApplication;

/**
 * Receives the update notice's click ("com.duowan.kiwi.updateDialog") and opens the update dialog
 * on the main thread.
 */
public class UpdateController extends BroadcastReceiver {

    final KiwiApplication application;

    public UpdateController(KiwiApplication application) {
        this.application = application;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BaseApp.gMainHandler.post(new UpdateDialogTask(this));
    }
}
