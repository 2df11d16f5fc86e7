/*
 * Calls uninitialize on the MediaInterface that InitMediaTask created, so it needs that task to
 * have run.
 */
package app.core;

class UninitMediaTask implements Runnable {

  final MediaVideoImp owner;
  
  UninitMediaTask(MediaVideoImp session) {
    owner = session;
  }

  @Override
  public void run() {
    Logger.info(this, "MediaInterface to uninitialize");
    owner.mediaInterface.uninitialize();
  }

}
