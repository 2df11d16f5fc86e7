package app.core;

import android.view.View;

import com.duowan.kiwipad.fans.ui.Line;

/**
 * Keeps the notch of a post's divider line under the middle of the row it points at (comment
 * or praise) whenever that row is laid out again.
 */
public class LineLayoutChangeListener implements View.OnLayoutChangeListener {

    final Line line;

    public LineLayoutChangeListener(Line line) {
        this.line = line;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (left == oldLeft && right == oldRight) {
            return;
        }
        line.setLocation(left + (right - left) / 2);
        line.invalidate();
    }
}
