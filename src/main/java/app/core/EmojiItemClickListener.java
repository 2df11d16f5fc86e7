/*
 * Click handler for the emoji grid: the clicked cell's adapter item is a key string that either
 * deletes one character, is ignored, or appends the matching smiley text to the chat input.
 */
package app.core;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.duowan.kiwipad.channelpage.chatinputbar.ChatInputBar;

public class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    final ChatInputBar inputBar;

    public EmojiItemClickListener(ChatInputBar bar) {
        this.inputBar = bar;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The parent is cast to GridView and the item to String, so this fits only grid adapters
        // whose items are key strings.
        GridView gridView = (GridView) parent;
        String smilekey = (String) gridView.getAdapter().getItem(position);

        // compareTo returns 0 only for identical strings; a key equal to none_key falls into an
        // empty branch and is ignored.
        if ("delete_key".compareTo(smilekey) == 0) {
            // A synthetic DEL key-down lets the edit text apply its own backspace handling instead
            // of editing the text here.
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL);
            ChatInputBar.getInputEdit(inputBar).onKeyDown(
                    KeyEvent.KEYCODE_DEL, event);
        } else if ("none_key".compareTo(smilekey) == 0) {
        } else {
            // Any other key is converted by SmileCache into its text form and appended at the end
            // of the input.
            ChatInputBar.getInputEdit(inputBar).append(
                    SmileCache.toSmileText(inputBar.getContext(), smilekey));
        }
    }
}
