/*
 * A Runnable that, when run, passes its stored render frame buffer to the session's channelSession
 * through addRenderFrameBuffer.
 */
package app.core;

import com.duowan.mobile.mediaproxy.RenderFrameBuffer;

class AddRenderBufferTask implements Runnable {

  final MediaVideoImp session;
  final RenderFrameBuffer buffer;
  
  AddRenderBufferTask(MediaVideoImp s, RenderFrameBuffer rb) {
    session = s;
    buffer = rb;
  }

  @Override
  public void run() {
    session.channelSession.addRenderFrameBuffer(buffer);
  }

}
