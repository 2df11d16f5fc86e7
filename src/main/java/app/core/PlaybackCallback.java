/*
 * Events a video controller reports to its owner during playback.
 */
package app.core;

public interface PlaybackCallback {
    public void onPrepared();
    public void onCompletion();
    public void onError(int what, int extra);
    public void onSeekComplete();
}
