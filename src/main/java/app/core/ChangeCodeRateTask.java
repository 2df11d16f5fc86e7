/*
 * Applies a code-rate change for an app id to the channel session on the media work thread;
 * channelSession must be set when it runs.
 */
package app.core;

class ChangeCodeRateTask implements Runnable {

    final MediaVideoImp mediaImp;
    final int codeRate;
    final int appId;

    ChangeCodeRateTask(MediaVideoImp mediaImp, int codeRate, int appId) {
        this.mediaImp = mediaImp;
        this.codeRate = codeRate;
        this.appId = appId;
    }

    @Override
    public void run() {
        mediaImp.channelSession.changeCodeRate(codeRate, appId);
    }

}
