/*
 * When run, forwards width, height and frame rate to channelSession.setVideoConfig in that order.
 */
package app.core;

class SetVideoConfigTask implements Runnable {

  final MediaVideoImp session;
  final int width;
  final int height;
  final int frameRate;
  
  SetVideoConfigTask(MediaVideoImp s, int w, int h, int f) {
    session = s;
    width = w;
    height = h;
    frameRate = f;
  }

  @Override
  public void run() {
    session.channelSession.setVideoConfig(width, height, frameRate);
  }

}
