package app.core;

import android.widget.TextView;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.homepage.tab.MyRecord;

public class CoinCountUpdater implements Runnable {

    final MyRecord record;

    public CoinCountUpdater(MyRecord record) {
        this.record = record;
    }

    @Override
    public void run() {
        // Only the integer part of the coin value decides whether it is shown abbreviated.
        if (AppConfig2.volume.get().toString().split("\\.")[0].length() >= 5) {
            // For example, 12345.67 has five integer digits and switches to the short format.
            // 9999.99 leaves the label unchanged.
            String key = record.getString(R.string.show_simple_num);
            ((TextView) MyRecord.getPageYyCoin(record).getView()).setText(record.getString(R.string.coin_format, key));
        }
    }
}
