package app.core;

import android.view.View;

import com.duowan.kiwipad.homepage.Homepage;

/**
 * The tab bar's settings button: opens the settings panel in the pop-up dialog.
 */
public class SettingClickListener implements View.OnClickListener {

    final Homepage homepage;

    public SettingClickListener(Homepage homepage) {
        this.homepage = homepage;
    }

    @Override
    public void onClick(View v) {
        ChannelNavigator.openPopSetting(homepage);
    }
}
