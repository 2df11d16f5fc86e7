/*
 * Shows the app update prompt when run. If the channel page is on top, it dispatches an in-app
 * update event; otherwise it starts the update dialog activity in a new task, with extras filled
 * in by AppUtils2.putUpdateExtras.
 */
package app.core;

import android.content.Intent;

import com.duowan.ark.app.BaseApp;
import com.duowan.biz.def.Event_App;
import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.channelpage.ChannelPage;
import com.duowan.kiwipad.updatedialog.DialogActivity;

class UpdateDialogTask implements Runnable {

    final UpdateController owner;

    UpdateDialogTask(UpdateController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (KiwiApplication.isTopActivity(owner.application, ChannelPage.class.getName())) {
            Event_App.UpdateNotifyClicked.dispatch();
        } else {
            Intent intent = new Intent(BaseApp.gContext, DialogActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppUtils2.putUpdateExtras(intent);
            BaseApp.gContext.startActivity(intent);
        }
    }
}
