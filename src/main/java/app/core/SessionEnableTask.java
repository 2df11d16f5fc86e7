/*
 * When run, calls setTerminateFlag(true) on the session without touching channelSession.
 */
package app.core;

class SessionEnableTask implements Runnable {

  final MediaVideoImp session;
  
  SessionEnableTask(MediaVideoImp s) {
    session = s;
  }

  @Override
  public void run() {
    session.setTerminateFlag(true);
  }

}
