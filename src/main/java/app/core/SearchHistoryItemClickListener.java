/*
 * Click handler that runs a past search again from its history entry.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.simpleactivity.Search;

public class SearchHistoryItemClickListener implements View.OnClickListener {

    final Search search;
    final Model.Search item;

    public SearchHistoryItemClickListener(Search search, Model.Search item)
    {
        this.search = search;
        this.item = item;
    }

    @Override
    public void onClick(View paramView) {
        // search takes no argument, so the entry's text is put into the widget first, and the
        // search runs on that text.
        Search.getSearchWidget(search).setSearchText(item.text);
        Search.getSearchWidget(search).search();
    }
}
