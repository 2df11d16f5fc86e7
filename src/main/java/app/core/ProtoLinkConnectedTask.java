/*
 * When run, tells the owner's channelSession that the proto link connected.
 */
package app.core;

class ProtoLinkConnectedTask implements Runnable {
  
  final MediaVideoImp owner;
  
  ProtoLinkConnectedTask(MediaVideoImp session) {
    owner = session;
  }

  @Override
  public void run() {
    owner.channelSession.onProtoLinkConnected();
  }

}
