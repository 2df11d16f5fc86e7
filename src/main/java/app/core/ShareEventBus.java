package app.core;

/**
 * Holds the listener type for share outcomes.
 */
public class ShareEventBus {

    public interface ShareEventListener {
        void onShareEvent(ShareEvent event);
    }
}
