/*
 * Click listener that toggles the record's select-all flag, relabels the select-all button and
 * broadcasts the new flag through the OnSelectAll event.
 */
package app.core;

import android.view.View;
import android.widget.Button;

import com.duowan.biz.def.Event_App;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.homepage.tab.MyRecord;

public class SelectAllListener implements View.OnClickListener {

    final MyRecord record;

    public SelectAllListener(MyRecord record) {
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        MyRecord.setSelectAll(record, !MyRecord.isSelectAll(record));
        // After everything is selected the button offers to unselect all, and the reverse.
        String selectAllText = MyRecord.isSelectAll(record) ? record.getString(R.string.history_unselect_all) : record.getString(R.string.history_select_all);
        ((Button) MyRecord.getSelectAllBtn(record).getView()).setText(selectAllText);
        Event_App.OnSelectAll.dispatch(MyRecord.isSelectAll(record));
    }
}
