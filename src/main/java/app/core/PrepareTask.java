/*
 * Holds seven prepare arguments and, when run, passes them to channelSession.prepare. The call
 * sits inside the log arguments, so it runs whatever the log level.
 */
package app.core;

import java.util.ArrayList;

class PrepareTask implements Runnable {

  final MediaVideoImp session;
  final int clientId;
  final int channelId;
  final int reqId;
  final byte[] othersClientId;
  final int version;
  final int param1;
  final ArrayList supportSvc;
  
  PrepareTask(MediaVideoImp s, int i, int j, int k, byte[] id, int v, int p1, ArrayList list) {
    session = s;
    clientId = i;
    channelId = j;
    reqId = k;
    othersClientId = id;
    version = v;
    param1 = p1;
    supportSvc = list;
  }

  @Override
  public void run() {
    Logger.info(this, "[call] prepare result %b", session.channelSession.prepare(clientId, channelId, reqId, othersClientId, version, param1, supportSvc));
  }

}
