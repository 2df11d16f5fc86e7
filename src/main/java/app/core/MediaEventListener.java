/*
 * Callback contract: receives coded media events with raw payloads, and playback completion.
 */
package app.core;

public interface MediaEventListener {
	public void onMediaEvent(int event, byte[] bytes);
	public void onPlayFinished();
}
