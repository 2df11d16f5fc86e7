/*
 * Calls channelSession.videoLiveClose and logs its boolean result at info level.
 */
package app.core;

class VideoLiveCloseTask implements Runnable {

  final MediaVideoImp session;
  
  VideoLiveCloseTask(MediaVideoImp s) {
    session = s;
  }

  @Override
  public void run() {
    Logger.info(this, "videoLiveClose result %b", session.channelSession.videoLiveClose());
  }

}
