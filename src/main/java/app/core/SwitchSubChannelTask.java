/*
 * Switches the channel session to the given channel and subchannel ids on the work thread; the
 * boolean result is only logged.
 */
package app.core;

class SwitchSubChannelTask implements Runnable {

    MediaVideoImp mediaImp;
    int sid;
    int subSid;

    SwitchSubChannelTask(MediaVideoImp mediaImp, int sid, int subSid) {
        this.mediaImp = mediaImp;
        this.sid = sid;
        this.subSid = subSid;
    }

    @Override
    public void run() {
        final boolean result = mediaImp.channelSession.switchSubChannel(sid, subSid);
        Logger.debug(this, "channge subchannel result %b", result);
    }

}
