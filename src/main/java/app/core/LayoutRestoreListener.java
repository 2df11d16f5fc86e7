/*
 * Animator listener that restores the message-detail frame once an animation ends outside full
 * screen. It sets the frame to full width and to the height from ChannelPage.getPreFrameY.
 */
package app.core;

import android.animation.Animator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.duowan.kiwipad.channelpage.ChannelPage;

public class LayoutRestoreListener implements Animator.AnimatorListener {

    final ChannelPage page;
    final boolean fullScreen;

    public LayoutRestoreListener(ChannelPage page, boolean fullScreen) {

        this.page = page;
        this.fullScreen = fullScreen;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator.cancel() also calls onAnimationEnd, so a cancelled animation restores the
        // layout too. The int cast truncates the height, for example 412.7 becomes 412.
        if (!fullScreen) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, (int) ChannelPage.getPreFrameY(page));
            // The cast throws ClassCastException if the message-detail view is not a FrameLayout.
            FrameLayout viewStub = (FrameLayout) ChannelPage.getMessageDetailFl(page).getView();
            viewStub.setLayoutParams(params);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
