/*
 * Passes SearchWidget events on to Search: a submitted query goes to Search.doSearch, and clearing
 * the text calls Search.resetSearch.
 */
package app.core;

import com.duowan.kiwipad.simpleactivity.Search;
import com.duowan.kiwipad.ui.widget.SearchWidget;

public class SearchWidgetListener implements SearchWidget.OnSearchListener {

    final Search search;

    public SearchWidgetListener(Search search)
    {
        this.search = search;
    }

    @Override
    public void onSearch(String paramString) {
        Search.doSearch(search, paramString);
    }

    @Override
    public void onSearchClear() {
        Search.resetSearch(search);
    }
}
