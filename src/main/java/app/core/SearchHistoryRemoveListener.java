/*
 * Click handler that deletes one search history entry, both from the list on screen and from
 * storage.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.simpleactivity.Search;

public class SearchHistoryRemoveListener implements View.OnClickListener {

    final Search search;
    final Model.Search item;

    public SearchHistoryRemoveListener(Search search, Model.Search paramSearch)
    {
        this.search = search;
        this.item = paramSearch;
    }

    @Override
    public void onClick(View paramView) {
        // The adapter drops the item first, so the emptiness check sees the new count. Removing
        // the last entry hides the container (8 is View.GONE), and the stored record is deleted
        // after the view is updated.
        Search.getHistoryAdapter(search).remove(item);
        if (Search.getHistoryAdapter(search).isEmpty())
            Search.getHistoryContainer(search).setVisibility2(8);
        DataLoader.delete(search, new Model.Search[] { item });
    }
}
