/*
 * Callbacks that take a ByteChunk when sent and when acknowledged.
 */
package app.core;

public interface ChunkSender {
    public void onSend(ByteChunk chunk);
    public void onAck(ByteChunk chunk);
}
