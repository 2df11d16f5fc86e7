/*
 * When run, forwards the stored subtype to channelSession.setApplicationsType.
 */
package app.core;

class SetApplicationsTypeTask implements Runnable {

  final MediaVideoImp session;
  final int subtype;
  
  SetApplicationsTypeTask(MediaVideoImp s, int i) {
    session = s;
    subtype = i;
  }

  @Override
  public void run() {
    session.channelSession.setApplicationsType(subtype);
  }

}
