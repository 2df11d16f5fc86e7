/*
 * When run, forwards channel count and bit depth to channelSession.setAudioConfig.
 */
package app.core;

class SetAudioConfigTask implements Runnable {

  final MediaVideoImp session;
  final int channels;
  final int bitDepth;

  SetAudioConfigTask(MediaVideoImp s, int c, int b) {
    session = s;
    channels = c;
    bitDepth = b;
  }

  @Override
  public void run() {
    session.channelSession.setAudioConfig(channels, bitDepth);
  }

}
