/*
 * Animator listener that, once its animation ends, hides the smiley pager of the chat input bar
 * and gives focus back to the text input.
 */
package app.core;

import android.animation.Animator;
import android.view.View;

import com.duowan.kiwipad.channelpage.chatinputbar.ChatInputBar;

public class ChatInputHideAnimatorListener extends AppUtils2.AnimatorAdapter {
    final ChatInputBar inputBar;

    public ChatInputHideAnimatorListener(ChatInputBar bar) {
        this.inputBar = bar;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ChatInputBar.getSmilePager(inputBar).setVisibility(View.INVISIBLE);
        // Focus returns only after the pager is hidden, so the two do not compete while the
        // animation runs.
        ChatInputBar.setInputFocusedOf(inputBar, true);
    }
}
