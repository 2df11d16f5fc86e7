/*
 * Closes one video stream, named by owner id and stream id, on the channel session from the work
 * thread. The result is only logged; no handler is told.
 */
package app.core;

class CloseVideoStreamTask implements Runnable {

    final MediaVideoImp mediaImp;
    final long ownerId;
    final long streamId;

    CloseVideoStreamTask(MediaVideoImp mediaImp, long ownerId, long streamId) {
        this.mediaImp = mediaImp;
        this.ownerId = ownerId;
        this.streamId = streamId;
    }

    @Override
    public void run() {
        final boolean result = mediaImp.channelSession.closeVideoStream(ownerId, streamId);
        Logger.debug(this, "closeVideoStream result %b", result);
    }

}
