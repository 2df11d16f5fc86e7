/*
 * Animator listener that sets the smiley pager of the chat input bar visible or invisible when the
 * animation ends, according to the flag given at construction.
 */
package app.core;

import android.animation.Animator;
import android.view.View;

import com.duowan.kiwipad.channelpage.chatinputbar.ChatInputBar;

public class ChatInputVisibilityAnimatorListener extends AppUtils2.AnimatorAdapter {
    final ChatInputBar inputBar;
    final boolean visible;

    public ChatInputVisibilityAnimatorListener(ChatInputBar bar, boolean visible) {
        this.inputBar = bar;
        this.visible = visible;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // INVISIBLE rather than GONE keeps the pager's layout space while hidden, so surrounding
        // views do not jump.
        ChatInputBar.getSmilePager(inputBar).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
