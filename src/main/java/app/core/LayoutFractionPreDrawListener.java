/*
 * Applies a stored horizontal fraction to an AnimatorLinearLayout just before it next draws, then
 * unregisters the listener so this happens only once.
 */
package app.core;

import android.view.ViewTreeObserver;

import com.duowan.kiwipad.ui.widget.AnimatorLinearLayout;

public class LayoutFractionPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final AnimatorLinearLayout layout;
    final float fraction;

    public LayoutFractionPreDrawListener(AnimatorLinearLayout layout, float fraction) {
        this.layout = layout;
        this.fraction = fraction;
    }

    @Override
    public boolean onPreDraw() {
        // Removes the listener that AnimatorLinearLayout returns for this layout; returning true
        // lets the current draw go ahead.
        layout.getViewTreeObserver().removeOnPreDrawListener(AnimatorLinearLayout.getPreDrawListener(layout));
        layout.setFractionX(fraction);
        return true;
    }
}
