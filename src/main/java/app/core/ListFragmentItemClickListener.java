/*
 * Adapts an AdapterView item click to ListFragment.onListItemClick and forwards the view, position
 * and id unchanged.
 */
package app.core;

import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class ListFragmentItemClickListener implements AdapterView.OnItemClickListener {
    final ListFragment fragment;

    public ListFragmentItemClickListener(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent must be a ListView, because it is cast before being forwarded.
        fragment.onListItemClick((ListView)parent, view, position, id);
    }
}
