/*
 * Touch listener that toggles the smiley panel of the chat input bar as soon as a touch begins.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

import com.duowan.kiwipad.channelpage.chatinputbar.ChatInputBar;

public class ChatInputTouchListener implements View.OnTouchListener {
    final ChatInputBar inputBar;

    public ChatInputTouchListener(ChatInputBar bar) {
        this.inputBar = bar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ChatInputBar.toggleSmilePanelOf(inputBar);
                break;
        }
        // Returning false leaves the event unconsumed, so the touched view still receives its own
        // handling of the gesture.
        return false;
    }
}
