/*
 * Click handler bound to one Model.Live entry of the history list. A tap hands that entry to
 * HistoryFragment.onItemClicked.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.simpleactivity.History;

public class HistoryItemClickListener implements View.OnClickListener {

    final Model.Live live;
    final History.HistoryFragment fragment;

    public HistoryItemClickListener(History.HistoryFragment fragment, Model.Live live)
    {
        this.fragment = fragment;
        this.live = live;
    }

    @Override
    public void onClick(View view) {
        fragment.onItemClicked(live);
    }
}
