/*
 * Runnable that switches the bean labels on a MyRecord page to their abbreviated text when the
 * matching DynamicActivityState count is long: startTimeC drives the green label and startTimeA
 * the white one.
 */
package app.core;

import android.widget.TextView;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.homepage.tab.MyRecord;

public class BeanCountUpdater implements Runnable {

    final MyRecord record;

    public BeanCountUpdater(MyRecord record) {
        this.record = record;
    }

    @Override
    public void run() {
        // A value whose string form has five or more characters, such as 12345, gets the short
        // form; shorter values leave the label untouched.
        if (DynamicActivityState.startTimeC.get().toString().length() >= 5) {
            String key = record.getString(R.string.show_simple_num);
            ((TextView) MyRecord.getPageGreenBean(record).getView()).setText(record.getString(R.string.green_bean_format, key));
        }

        if (DynamicActivityState.startTimeA.get().toString().length() >= 5) {
            String key = record.getString(R.string.show_simple_num);
            ((TextView) MyRecord.getPageWhiteBean(record).getView()).setText(record.getString(R.string.white_bean_format, key));
        }
    }
}
