/*
 * Opens the video stream given by owner id and stream id on the channel session from the work
 * thread; the result is logged but not broadcast.
 */
package app.core;

class OpenVideoStreamTask implements Runnable {

    final MediaVideoImp mediaImp;
    final long ownerId;
    final long streamId;
    OpenVideoStreamTask(MediaVideoImp mediaImp, long ownerId, long streamId) {
        this.mediaImp = mediaImp;
        this.ownerId = ownerId;
        this.streamId = streamId;
    }

    @Override
    public void run() {
        final boolean result = mediaImp.channelSession.openVideoStream(ownerId, streamId);
        Logger.debug(this, "startVideo streamid: %d result %b", streamId, result);
    }

}
