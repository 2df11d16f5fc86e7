/*
 * Click listener that requests history deletion by dispatching the app-wide DeleteHistory event
 * with no arguments.
 */
package app.core;

import android.view.View;

import com.duowan.biz.def.Event_App;
import com.duowan.kiwipad.homepage.tab.MyRecord;

public class ClearHistoryListener implements View.OnClickListener {

    final MyRecord record;

    public ClearHistoryListener(MyRecord record) {
        this.record = record;
    }

    @Override
    public void onClick(View v) {

        Event_App.DeleteHistory.dispatch();
    }
}
