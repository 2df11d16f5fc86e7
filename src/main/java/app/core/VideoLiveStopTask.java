/*
 * Calls channelSession.videoLiveStop and logs its boolean result at info level.
 */
package app.core;

class VideoLiveStopTask implements Runnable {

  final MediaVideoImp session;
  
  VideoLiveStopTask(MediaVideoImp s) {
    session = s;
  }

  @Override
  public void run() {
    Logger.info(this, "videoLiveStop result %b", session.channelSession.videoLiveStop());
  }

}
