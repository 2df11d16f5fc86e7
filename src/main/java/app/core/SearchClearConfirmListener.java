/*
 * Confirmation handler that wipes the whole search history when the user accepts.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.simpleactivity.Search;

public class SearchClearConfirmListener implements DialogInterface.OnClickListener {

    final Search search;

    public SearchClearConfirmListener(Search search)
    {
        this.search = search;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Only BUTTON_POSITIVE (-1) acts. The list on screen is emptied and hidden (8 is
        // View.GONE) before DataLoader deletes every stored Model.Search record.
        if (paramInt == -1) {
            Search.getHistoryAdapter(search).clear2();
            Search.getHistoryContainer(search).setVisibility2(8);
            DataLoader.deleteAll(search, Model.Search.class);
        }
    }
}
