/*
 * Click handler that shows the text cursor in a SearchWidget's edit field.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.ui.widget.SearchWidget;

public class SearchFocusClickListener implements View.OnClickListener {
    final SearchWidget searchWidget;

    public SearchFocusClickListener(SearchWidget searchWidget) {
        this.searchWidget = searchWidget;
    }

    @Override
    public void onClick(View v) {
        // The cursor is hidden again by the key listener after an Enter-triggered search.
        SearchWidget.getEdit(searchWidget).setCursorVisible(true);
    }
}
