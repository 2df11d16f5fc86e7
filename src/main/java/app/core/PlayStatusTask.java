/*
 * When run, forwards source id, target id and code to channelSession.notifyPlayStatus in that
 * order.
 */
package app.core;

class PlayStatusTask implements Runnable {

  final MediaVideoImp session;
  final long sourceId, targetId;
  final int code;
  
  PlayStatusTask(MediaVideoImp s, long i, long j, int k) {
    session = s;
    sourceId = i;
    targetId = j;
    code = k;
  }

  @Override
  public void run() {
    session.channelSession.notifyPlayStatus(sourceId, targetId, code);
  }

}
