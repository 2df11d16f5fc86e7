/*
 * When run, calls channelSession.videoLiveStart with app id, program and room type, then logs the
 * result with those arguments. The call is evaluated as a log argument.
 */
package app.core;

class VideoLiveStartTask implements Runnable {

  final MediaVideoImp session;
  final int appId;
  final String program;
  final int roomType;
  
  VideoLiveStartTask(MediaVideoImp s, int a, final String p, int r) {
    session = s;
    appId = a;
    program = p;
    roomType = r;
  }

  @Override
  public void run() {
    Logger.info(this, "videoLiveStart result %b, app %d, program %s, roomType %d", session.channelSession.videoLiveStart(appId, program, roomType), appId, program, roomType);
  }

}
