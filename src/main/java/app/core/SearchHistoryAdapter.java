/*
 * Adapter for stored search history entries. MultiTypeListAdapter gets the layouts from
 * typeLayouts, and each row is filled by Search.bindHistoryItem.
 */
package app.core;

import android.content.Context;
import android.view.View;

import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.simpleactivity.Search;

public class SearchHistoryAdapter extends MultiTypeListAdapter<Model.Search> {

    final Search search;

    public SearchHistoryAdapter(Search search, Context context, int... typeLayouts)
    {
        super(context, typeLayouts);
        this.search = search;
    }

    @Override
    protected void bindView(View paramView, Model.Search paramSearch) {
        Search.bindHistoryItem(search, paramView, paramSearch);
    }
}
