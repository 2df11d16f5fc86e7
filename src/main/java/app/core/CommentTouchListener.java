/*
 * Touch listener that feeds every touch to the comment's gesture detector and reports the event
 * consumed exactly when the detector does.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

import com.duowan.kiwipad.channelpage.gamenews.GameMessageComment;

public class CommentTouchListener implements View.OnTouchListener {
    final GameMessageComment comment;

    public CommentTouchListener(GameMessageComment comment) {
        this.comment = comment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return GameMessageComment.getDetector(comment).onTouchEvent(event);
    }
}
