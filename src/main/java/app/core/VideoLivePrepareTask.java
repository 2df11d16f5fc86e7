/*
 * Prepares live video at the given quality on the work thread, using the application context from
 * a static field; the result is only logged.
 */
package app.core;

import com.duowan.mobile.YYApp;

class VideoLivePrepareTask implements Runnable {
    final MediaVideoImp mediaImp;
    final int quality;

    VideoLivePrepareTask(MediaVideoImp mediaImp, int quality) {
        this.mediaImp = mediaImp;
        this.quality = quality;
    }

    @Override
    public void run() {
        final boolean result = mediaImp.channelSession.videoLivePrepare(YYApp.appContext, quality);
        Logger.debug(this, "videoLivePrepare result %b, quality %d", result, quality);
    }
}
