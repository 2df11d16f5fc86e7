/*
 * Opens the microphone on the work thread and broadcasts message 203 with state 1 when
 * openMicphone returns true and 2 when it returns false.
 */
package app.core;

class OpenMicTask implements Runnable {

    final MediaVideoImp mediaImp;

    OpenMicTask(MediaVideoImp mediaImp) {
        this.mediaImp = mediaImp;
    }

    @Override
    public void run() {
        final boolean result = mediaImp.channelSession.openMicphone();
        Logger.debug(this, "openMicphone result %b", result);
        final int state = result ? 1 : 2;
        mediaImp.sendMessageWithObj(203, new MediaConstants.SingleValue(state));
    }

}
