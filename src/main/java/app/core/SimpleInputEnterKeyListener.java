/*
 * Key listener that treats releasing Enter in the simple input bar as pressing its send button.
 */
package app.core;

import android.view.KeyEvent;
import android.view.View;

import com.duowan.kiwipad.channelpage.chatinputbar.InputBarSimple;

public class SimpleInputEnterKeyListener implements View.OnKeyListener {
    final InputBarSimple inputBar;

    public SimpleInputEnterKeyListener(InputBarSimple simple) {
        this.inputBar = simple;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = true;

        // Only the key-up half of Enter clicks send and is consumed; the key-down half and every
        // other key return false and get the view's normal handling.
        if (KeyEvent.KEYCODE_ENTER == keyCode
                && KeyEvent.ACTION_UP == event.getAction()) {
            InputBarSimple.getSend(inputBar).performClick();
        } else {
            result = false;
        }
        return result;
    }
}
