/*
 * Sets up the media layer on the owner. It creates a MediaInterface, initializes it with the audio
 * channel's context and extra bytes, then obtains channelSession for the owner's workHandler and
 * registers sessionCallback. The other tasks dereference owner.channelSession, so this must run
 * before them.
 */
package app.core;

import com.duowan.mobile.mediaproxy.MediaInterface;

class InitMediaTask implements Runnable {
  
  final MediaVideoImp owner;
  
  InitMediaTask(MediaVideoImp session) {
    owner = session;
  }

  @Override
  public void run() {
    owner.mediaInterface = new MediaInterface();
    Logger.info(this, "MediaInterface to initialize");
    owner.mediaInterface.initialize(owner.channelAudioOn.getContext(), owner.channelAudioOn.getExtraBytes());
    Logger.debug(this, "MediaInterface to get ChannelSession");
    owner.channelSession = owner.mediaInterface.getChannelSession(owner.workHandler);
    Logger.debug(this, "got ChannelSession");
    owner.channelSession.setChannelSessionCallback(owner.sessionCallback);
  }
  
}
