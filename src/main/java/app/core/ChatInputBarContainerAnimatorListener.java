/*
 * Animator listener for showing or hiding the chat input bar inside its container: the bar is
 * visible for the whole animation and, when the target state is hidden, becomes invisible only
 * after it ends.
 */
package app.core;

import android.animation.Animator;
import android.view.View;

import com.duowan.kiwipad.channelpage.chatinputbar.ChatInputBarContainer;

public class ChatInputBarContainerAnimatorListener extends AppUtils2.AnimatorAdapter {
    final ChatInputBarContainer container;
    final boolean visible;

    public ChatInputBarContainerAnimatorListener(ChatInputBarContainer container, boolean visible) {
        this.container = container;
        this.visible = visible;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Made visible at start even when hiding, so an outgoing animation is seen on screen
        // rather than playing on an invisible bar.
        ChatInputBarContainer.getChatInputBar(container).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The bar is re-enabled at every end, whichever direction was played.
        ChatInputBarContainer.getChatInputBar(container).setEnabled(true);
        if (!visible)
            ChatInputBarContainer.getChatInputBar(container).setVisibility(View.INVISIBLE);
    }
}
