/*
 * Reads whether the microphone is open and broadcasts message 203 with state 2 if it is and 1 if
 * not, leaving the mic as it is.
 */
package app.core;

class MicStateTask implements Runnable {

    final MediaVideoImp mediaImp;

    MicStateTask(MediaVideoImp mediaImp) {
        this.mediaImp = mediaImp;
    }

    @Override
    public void run() {
        final boolean result = mediaImp.channelSession.isMicphoneOpened();
        final int state = result ? 2 : 1;
        mediaImp.sendMessageWithObj(203, new MediaConstants.SingleValue(state));
    }

}
