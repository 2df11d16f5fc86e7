/*
 * Runnable that resets the search screen through Search.resetSearch. SearchWidgetListener makes
 * the same call when the search text is cleared.
 */
package app.core;

import com.duowan.kiwipad.simpleactivity.Search;

public class SearchClearTask implements Runnable {

    final Search search;

    public SearchClearTask(Search search)
    {
        this.search = search;
    }

    @Override
    public void run() {
        Search.resetSearch(search);
    }
}
