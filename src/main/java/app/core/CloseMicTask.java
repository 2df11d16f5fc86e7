/*
 * Closes the microphone on the work thread and broadcasts the outcome as message 203: state 2 when
 * closeMicphone returns true, 1 otherwise.
 */
package app.core;

class CloseMicTask implements Runnable {

    final MediaVideoImp mediaImp;

    CloseMicTask(MediaVideoImp mediaImp) {
        this.mediaImp = mediaImp;
    }

    @Override
    public void run() {
        final boolean result = mediaImp.channelSession.closeMicphone();
        Logger.debug(this, "closeMicphone result %b", result);
        final int state = result ? 2 : 1;
        mediaImp.sendMessageWithObj(203, new MediaConstants.SingleValue(state));
    }

}
