/*
 * Click handler for a SearchWidget's clear control that empties its edit field and notifies the
 * widget's listener, if one is set.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.ui.widget.SearchWidget;

public class SearchClearClickListener implements View.OnClickListener {
    final SearchWidget searchWidget;

    public SearchClearClickListener(SearchWidget searchWidget) {
        this.searchWidget = searchWidget;
    }

    @Override
    public void onClick(View v) {
        SearchWidget.getEdit(searchWidget).setText("");
        // The listener is optional, so it is only called when present.
        if (SearchWidget.getListener(searchWidget) != null) {
            SearchWidget.getListener(searchWidget).onSearchClear();
        }
    }
}
