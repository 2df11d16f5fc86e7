/*
 * When run, tells the owner's channelSession that the service link connected.
 */
package app.core;

class ServiceLinkConnectedTask implements Runnable {
  
  final MediaVideoImp owner;
  
  ServiceLinkConnectedTask(MediaVideoImp session) {
    owner = session;
  }

  @Override
  public void run() {
    owner.channelSession.onServiceLinkConnected();
  }

}
