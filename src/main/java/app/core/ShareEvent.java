package app.core;

/**
 * The outcome of a share: status 0 done, 1 failed, 2 cancelled.
 */
public class ShareEvent {
    public int status;
}
