/*
 * Click handler for the simple input bar's send button: it records the click, tries to send the
 * trimmed text, and on success leaves edit mode, empties the field and records the success.
 */
package app.core;

import android.app.Activity;
import android.view.View;

import com.duowan.kiwipad.channelpage.chatinputbar.InputBarSimple;

public class SimpleInputSendClickListener implements View.OnClickListener {
    final InputBarSimple inputBar;

    public SimpleInputSendClickListener(InputBarSimple simple) {
        this.inputBar = simple;
    }

    @Override
    public void onClick(View v) {
        // Recorded before sending, so failed attempts are counted as clicks too.
        BizFacade.onEventWithValue("fullscreenchart", "send_button_click");
        // The bar's context is cast to Activity, so the bar must be created with an activity
        // context or this throws ClassCastException.
        Activity activity = (Activity) inputBar.getContext();
        if (ChannelActionChecker.sendTextMessage(InputBarSimple.getEdit(inputBar).getText().toString().trim(), activity)) {
            // On failure this block is skipped and the typed text stays in the field.
            inputBar.setEdit(false);
            InputBarSimple.getEdit(inputBar).setText("");
            BizFacade.onEventWithValue("fullscreenchart", "send msg success");
        }
    }
}
