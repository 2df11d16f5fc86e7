/*
 * Turns channel voice on or off through the session on the work thread; enable goes to
 * switchChannelVoice unchanged and the result is only logged.
 */
package app.core;

class SwitchVoiceTask implements Runnable {

    MediaVideoImp mediaImp;
    boolean enable;

    SwitchVoiceTask(MediaVideoImp mediaImp, boolean enable) {
        this.mediaImp = mediaImp;
        this.enable = enable;
    }

    @Override
    public void run() {
        final boolean result = mediaImp.channelSession.switchChannelVoice(enable);
        Logger.debug(this, "switch channel voice result %b", result);
    }

}
