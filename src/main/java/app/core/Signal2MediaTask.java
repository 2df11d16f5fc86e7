/*
 * Keeps the packet and, at run time, passes its type and data fields to
 * channelSession.signal2Media.
 */
package app.core;

class Signal2MediaTask implements Runnable {

  final MediaVideoImp session;
  final ProtoMessages.SessProtoPacket signal;
  
  Signal2MediaTask(MediaVideoImp s, ProtoMessages.SessProtoPacket p) {
    session = s;
    signal = p;
  }

  @Override
  public void run() {
    session.channelSession.signal2Media(signal.type, signal.data);
  }

}
