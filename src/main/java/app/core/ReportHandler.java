/*
 * Handler that forwards message code 102 to ReportManager.handleChannelState with the count from
 * the PlaybackState in msg.obj, ignoring all other codes.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

import com.duowan.biz.dynamicActivity.ReportManager;

public class ReportHandler extends Handler {

    final ReportManager manager;

    public ReportHandler(ReportManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (102 == msg.what) {
            ReportManager.handleChannelState(this.manager, ((MediaConstants.PlaybackState)msg.obj).count);
        }
    }
}
