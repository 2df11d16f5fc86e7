/*
 * Android Handler that passes download messages to a listener while the launcher's downloading
 * flag is set. The message's what selects the callback, arg1 and arg2 carry progress values, and
 * obj carries the finished File or the Exception.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

import java.io.File;

class LiveApkDownloadHandler extends Handler {

    final ChannelLauncher ref;
    final ChannelLauncher.DownloadListener2 listener;

    LiveApkDownloadHandler(ChannelLauncher launcher, ChannelLauncher.DownloadListener2 listener) {
        ref = launcher;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // If downloading has been cleared or no listener was given, every message is discarded, so
        // messages still queued after a stop do nothing.
        if (ref.downloading.get() && listener != null) {
            switch (msg.what) {
                case 0:
                    // 0: prepare
                    listener.onProgress(0, msg.arg2);
                    break;
                case 1:
                    // 1: progress
                    listener.onProgress(msg.arg1, msg.arg2);
                    break;
                case 2:
                    // 2: complete
                    listener.onComplete((File)msg.obj);
                    break;
                case 3:
                    // 3: error
                    listener.onError((Exception)msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
