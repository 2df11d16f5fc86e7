/*
 * Confirmation handler that clears the cache and reports the result using the cache size label.
 */
package app.core;

import android.content.DialogInterface;
import android.widget.TextView;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.simpleactivity.Setting;

public class SettingClearCacheListener implements DialogInterface.OnClickListener {

    final Setting setting;

    public SettingClearCacheListener(Setting setting)
    {
        this.setting = setting;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        if (paramInt == -1) {
            Setting.clearCache(setting);
            // The label's visibility picks the message. If the label is GONE (8), the no-file text
            // is shown. Otherwise the success text quotes the label's current text, so a label
            // reading "12 MB" gives the success string formatted with "12 MB". The label is read
            // before it is hidden, so a later clear reports no file.
            AppUtils2.showToastText(((TextView) Setting.getCacheSizeView(setting).getView())
                    .getVisibility() == 8 ? setting
                    .getString(R.string.clearcache_nofile) : setting
                    .getString(
                            R.string.clearcache_success,
                            new Object[] { ((TextView) Setting.getCacheSizeView(setting).getView())
                                    .getText().toString() }));
            ((TextView) Setting.getCacheSizeView(setting).getView()).setVisibility(8);
        }
    }
}
