/*
 * Turns download messages from YyAppLauncher's DownloadTask into DownloadListener2 callbacks on
 * the thread that created this handler. It reads the launcher's shared downloading flag, so
 * messages that arrive after resetDownloading are dropped.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

import java.io.File;

class DownloadHandler extends Handler {
    
    final YyAppLauncher launcher;
    final YyAppLauncher.DownloadListener2 listener;

    DownloadHandler(YyAppLauncher launcher, YyAppLauncher.DownloadListener2 listener) {
        this.launcher = launcher;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        boolean downloading = launcher.downloading.get();
        
        // A cleared flag or a null listener discards the message. For example, a completion
        // message posted just before a reset never reaches onSuccess.
        if (!downloading || null == listener) {
            return;
        }
        
        // what: 0 开始, 1 进度, 2 完成, 3 出错
        switch(msg.what) {
        case 0:
            // A start message carries the total in arg2; this is -1 when the server sent no
            // content length.
            listener.onProgress(0, msg.arg2);
            break;
        case 1:
            listener.onProgress(msg.arg1, msg.arg2);
            break;
        case 2:
            listener.onSuccess((File) msg.obj);
            break;
        case 3:
            listener.onError((Exception) msg.obj);
            break;
        default:
            break;
        }
    }
}
