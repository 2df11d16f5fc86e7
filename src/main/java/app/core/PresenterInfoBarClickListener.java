/*
 * Click handler for the presenter info bar whose onClick does nothing; it only holds the bar.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.supernatant.infobar.PresenterInfoBar;

public class PresenterInfoBarClickListener implements View.OnClickListener {
    final PresenterInfoBar bar;

    public PresenterInfoBarClickListener(PresenterInfoBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
    }
}
