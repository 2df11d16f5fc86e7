package app.core;

/**
 * Listener of the deprecated update request (AppUpdateService.sendRequestWithListener); the
 * service hands it a bridge back to itself.
 */
public interface MarkInfoListener {
}
