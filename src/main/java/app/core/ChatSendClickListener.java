/*
 * Click handler for the chat send button: it trims the typed text, tries to send it, and on
 * success closes the smiley panel, drops input focus and empties the field.
 */
package app.core;

import android.app.Activity;
import android.view.View;

import com.duowan.kiwipad.channelpage.chatinputbar.ChatInputBar;

public class ChatSendClickListener implements View.OnClickListener {
    final ChatInputBar inputBar;

    public ChatSendClickListener(ChatInputBar bar) {
        this.inputBar = bar;
    }

    @Override
    public void onClick(View v) {
        // The bar's context is cast to Activity, so the bar must be created with an activity
        // context or this throws ClassCastException.
        Activity activity = (Activity) inputBar.getContext();
        // If sending reports failure, the typed text, focus and panel state are all left as they
        // were.
        if (ChannelActionChecker.sendTextMessage(ChatInputBar.getInputEdit(inputBar)
                .getText().toString().trim(), activity)) {
            ChatInputBar.setSmilePanelVisibleOf(inputBar, false);
            ChatInputBar.setInputFocusedOf(inputBar, false);
            ChatInputBar.getInputEdit(inputBar).setText("");
        }
    }
}
