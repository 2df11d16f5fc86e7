/*
 * Key listener that treats releasing Enter in the chat input as pressing the send button.
 */
package app.core;

import android.view.KeyEvent;
import android.view.View;

import com.duowan.kiwipad.channelpage.chatinputbar.ChatInputBar;

public class ChatEnterKeyListener implements View.OnKeyListener {
    final ChatInputBar inputBar;

    public ChatEnterKeyListener(ChatInputBar bar) {
        this.inputBar = bar;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = true;

        // Only the key-up half of Enter clicks send, so one press sends once; that event is
        // consumed by returning true, while the key-down half and every other key return false and
        // get the view's normal handling.
        if (KeyEvent.KEYCODE_ENTER == keyCode
                && KeyEvent.ACTION_UP == event.getAction()) {
            ChatInputBar.getSendBtn(inputBar).performClick();
        } else {
            result = false;
        }
        return result;
    }
}
