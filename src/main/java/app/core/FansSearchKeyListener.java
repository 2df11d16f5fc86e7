/*
 * Key handler on the search box that searches for the typed text when Enter is released and then
 * hides the keyboard.
 */
package app.core;

import android.view.KeyEvent;
import android.view.View;

import com.duowan.kiwipad.fans.FansSearch;

public class FansSearchKeyListener implements View.OnKeyListener {
    final FansSearch search;

    public FansSearchKeyListener(FansSearch search) {
        this.search = search;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_UP of Enter acts, so one key press runs the search once.
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
            String userId = FansSearch.getEditText(search).getEditableText().toString();
            // Empty text leaves the current search unchanged, but the keyboard is hidden either
            // way.
            if (!StringUtils3.isEmpty(userId)) {
                FansSearch.getSearchFragment(search).setSerachText(userId);
            }
            KeyboardUtil.hideKeyboard(FansSearch.getEditText(search));
        }

        // Returns false for every key, so the event still reaches the default handling.
        return false;
    }
}
