/*
 * Receives call-state changes from the phone and passes each one, with the number and this
 * listener's saved mute state, to the media work thread as a CallStateTask.
 */
package app.core;

import android.telephony.PhoneStateListener;

class CallStateListener extends PhoneStateListener {

    final MediaVideoImp mediaImp;
    boolean channelAudioOn;
    boolean muted = false;

    CallStateListener(MediaVideoImp mediaImp) {
        this.mediaImp = mediaImp;
    }

    @Override
    public void onCallStateChanged(int state, final String incomingNumber) {
        mediaImp.submitTask(new CallStateTask(this, state, incomingNumber));
    }

}
