/*
 * Touch listener that closes comment editing on the fragment as soon as a finger goes down on the
 * view.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

import com.duowan.kiwipad.fans.FansDetails;

public class FansDetailTouchListener implements View.OnTouchListener {
    final FansDetails.FansDetailsFragment fragment;

    public FansDetailTouchListener(FansDetails.FansDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN triggers it, so one gesture closes editing once rather than on every
        // move event.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            FansDetails.FansDetailsFragment.closeEditing(fragment);
        }
        // Returns false so the event is not consumed, and the view's own scrolling and click
        // handling still receive it.
        return false;
    }
}
