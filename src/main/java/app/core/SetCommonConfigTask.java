/*
 * When run, passes one key and value pair to channelSession.setCommonConfig.
 */
package app.core;

class SetCommonConfigTask implements Runnable {

  final MediaVideoImp session;
  final int key;
  final int value;
  
  SetCommonConfigTask(MediaVideoImp s, int k, int v) {
    session = s;
    key = k;
    value = v;
  }

  @Override
  public void run() {
    session.channelSession.setCommonConfig(key, value);
  }

}
