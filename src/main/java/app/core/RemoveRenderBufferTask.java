/*
 * A Runnable that, when run, passes its stored render frame buffer to
 * channelSession.removeRenderFrameBuffer.
 */
package app.core;

import com.duowan.mobile.mediaproxy.RenderFrameBuffer;

class RemoveRenderBufferTask implements Runnable {

  final MediaVideoImp session;
  final RenderFrameBuffer buffer;
  
  RemoveRenderBufferTask(MediaVideoImp s, RenderFrameBuffer rb) {
    session = s;
    buffer = rb;
  }

  @Override
  public void run() {
    session.channelSession.removeRenderFrameBuffer(buffer);
  }

}
