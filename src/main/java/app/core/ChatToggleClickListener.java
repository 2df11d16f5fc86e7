/*
 * Click handler that chooses between closing the smiley panel and toggling keyboard input focus.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.chatinputbar.ChatInputBar;

public class ChatToggleClickListener implements View.OnClickListener {
    final ChatInputBar inputBar;

    public ChatToggleClickListener(ChatInputBar bar) {
        this.inputBar = bar;
    }

    @Override
    public void onClick(View arg0) {

        // While the pager is visible the click only toggles the smiley panel; otherwise it toggles
        // input focus instead.
        if (ChatInputBar.getSmilePager(inputBar).getVisibility() == View.VISIBLE) {
            ChatInputBar.toggleSmilePanelOf(inputBar);
        } else {
            ChatInputBar.toggleInputFocusOf(inputBar);
        }
    }
}
