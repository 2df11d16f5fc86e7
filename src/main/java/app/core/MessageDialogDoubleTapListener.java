/*
 * Gesture listener for the message dialog that claims every double tap and leaves every other
 * gesture to the default handling.
 */
package app.core;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.duowan.kiwipad.channelpage.gamenews.NewsDetails;

public class MessageDialogDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final NewsDetails.MessageDialogFragment fragment;

    public MessageDialogDoubleTapListener(NewsDetails.MessageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // consume double taps
        return true;
    }
}
