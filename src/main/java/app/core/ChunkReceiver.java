/*
 * Callbacks that take a ByteChunk on receipt and on finish.
 */
package app.core;

public interface ChunkReceiver {
    public void onReceive(ByteChunk chunk);
    public void onFinish(ByteChunk chunk);
}
