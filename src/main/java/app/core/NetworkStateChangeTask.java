/*
 * When run, forwards the stored network state to channelSession.onNetworkStateChange.
 */
package app.core;

class NetworkStateChangeTask implements Runnable {

  final MediaVideoImp session;
  final int state;
  
  NetworkStateChangeTask(MediaVideoImp s, int i) {
    session = s;
    state = i;
  }

  @Override
  public void run() {
    session.channelSession.onNetworkStateChange(state);
  }

}
