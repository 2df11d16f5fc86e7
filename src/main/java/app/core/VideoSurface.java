package app.core;

import android.view.View;

/**
 * A renderer of the live video: its view, and starting, stopping and releasing its playback.
 */
public interface VideoSurface {
    View getView();

    void start();

    void stop();

    void destroy();
}
