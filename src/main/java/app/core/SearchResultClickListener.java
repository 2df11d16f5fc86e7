/*
 * Handles taps on a search suggestion by copying the suggestion text into the search field and
 * running the search.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.widget.SearchWidget;

public class SearchResultClickListener implements AdapterView.OnItemClickListener {
	final SearchWidget searchWidget;
	public SearchResultClickListener(SearchWidget searchWidget) {
		this.searchWidget = searchWidget;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the text from the tapped row's search_down_item view, so every row layout must
		// contain that view.
		String text = ((TextView) view.findViewById(R.id.search_down_item)).getText().toString();
		searchWidget.setSearchText(text);
        searchWidget.search();

	}
}
