/*
 * Calls channelSession.Unprepare and logs its boolean result at debug level.
 */
package app.core;

class UnprepareTask implements Runnable {

  final MediaVideoImp session;
  
  UnprepareTask(MediaVideoImp s) {
    session = s;
  }

  @Override
  public void run() {
    Logger.debug(this, "unprepare result %b", session.channelSession.Unprepare());
  }

}
