package app.core;

import android.view.View;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwipad.channelpage.gamenews.NewsDetails;

/**
 * this class is an on-click listener that hides the double-tap hint and turns it off in the preferences.
 *
 */
public class NewsDetailsClickListener implements View.OnClickListener {
    final NewsDetails details;

    public NewsDetailsClickListener(NewsDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View arg0) {
        NewsDetails.getDoubleTop(details).setVisibility2(View.GONE);

        // The view hides now; the stored false flag keeps the dismissal for later reads.
        PreferenceStore.getInstance(BaseApp.gContext).putBoolean("double_tap", false);
    }
}
