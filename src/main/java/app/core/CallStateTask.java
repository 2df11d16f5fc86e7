/*
 * Mutes channel voice when a call rings or goes off-hook, and puts back the earlier voice setting
 * once the phone is idle again. The listener's muted and channelAudioOn fields hold the saved
 * state. Both branches do nothing while no session exists.
 */
package app.core;

import android.telephony.TelephonyManager;

class CallStateTask implements Runnable {

    final CallStateListener listener;
    final int state;
    final String incomingNumber;

    CallStateTask(CallStateListener listener, int state, String incomingNumber) {
        this.listener = listener;
        this.state = state;
        this.incomingNumber = incomingNumber;
    }

    @Override
    public void run() {
        Logger.info(this, "phonestate: %d, incomingNumber=%s", state, incomingNumber);
        switch (state) {
        case TelephonyManager.CALL_STATE_IDLE:
            // Restores voice only if this listener did the muting, so an idle state with no prior
            // call changes nothing.
            if (listener.muted && listener.mediaImp.channelSession != null) {
                listener.mediaImp.channelSession.switchChannelVoice(listener.channelAudioOn);
                Logger.info(this, "phoneCallIdle, recover channelAudioOn:%B", listener.channelAudioOn);
                listener.muted = false;
            }
            break;

        case TelephonyManager.CALL_STATE_RINGING:
        case TelephonyManager.CALL_STATE_OFFHOOK:
            // The muted check keeps the saved setting intact: ringing and then off-hook mutes
            // once, so channelAudioOn is not overwritten with the already-muted false.
            if (!listener.muted && listener.mediaImp.channelSession != null) {
                listener.channelAudioOn = listener.mediaImp.channelSession.isChannelVoiceEnabled();
                listener.mediaImp.channelSession.switchChannelVoice(false);
                listener.muted = true;
                Logger.info(this, "phoneCallRinging, channelAudioOn:%B,mute the voice", listener.channelAudioOn);
            }
            break;
        }
    }

}
