/*
 * Key handler that runs a search when Enter is released in a SearchWidget's edit field.
 */
package app.core;

import android.view.KeyEvent;
import android.view.View;

import com.duowan.kiwipad.ui.widget.SearchWidget;

public class SearchKeyListener implements View.OnKeyListener {
    final SearchWidget searchWidget;

    public SearchKeyListener(SearchWidget searchWidget) {
        this.searchWidget = searchWidget;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only on the release of Enter, so holding or pressing the key does not search twice.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            // Closes suggestions and hides the cursor before searching, so the field looks idle
            // while results load.
            SearchWidget.getEdit(searchWidget).dismissDropDown();
            SearchWidget.getEdit(searchWidget).setSelected(false);
            SearchWidget.getEdit(searchWidget).setCursorVisible(false);
            searchWidget.search();
        }
        // Always returns false, so every key event, Enter included, still reaches the view's
        // default handling.
        return false;
    }
}
