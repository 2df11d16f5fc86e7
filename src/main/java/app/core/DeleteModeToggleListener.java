/*
 * Click listener that flips the record's delete mode, then updates the record's views and
 * broadcasts the new state.
 */
package app.core;

import android.view.View;

import com.duowan.biz.def.Event_App;
import com.duowan.kiwipad.homepage.tab.MyRecord;

public class DeleteModeToggleListener implements View.OnClickListener {

    final MyRecord record;

    public DeleteModeToggleListener(MyRecord record) {
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before the two reads below, so both see the toggled value.
        MyRecord.setInDeleteMode(record, !MyRecord.isInDeleteMode(record));
        record.updateDeleteMode(MyRecord.isInDeleteMode(record));
        Event_App.OnDeleteModeChanged.dispatch(MyRecord.isInDeleteMode(record));
    }
}
