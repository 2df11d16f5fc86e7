/*
 * When run, forwards the stored service type to channelSession.onServiceType.
 */
package app.core;

class ServiceTypeTask implements Runnable {

  final MediaVideoImp session;
  final int serviceType;
  
  ServiceTypeTask(MediaVideoImp s, int i) {
    session = s;
    serviceType = i;
  }

  @Override
  public void run() {
    session.channelSession.onServiceType(serviceType);
  }

}
