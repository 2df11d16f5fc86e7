/*
 * Forwards a click on the landscape presenter info bar to that bar's listener, without passing the
 * clicked view. The click is dropped when no listener is set.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.supernatant.infobar.PresenterInfoBarLandscape;

public class PresenterInfoBarLandscapeClickListener implements View.OnClickListener {
    final PresenterInfoBarLandscape landscape;

    public PresenterInfoBarLandscapeClickListener(PresenterInfoBarLandscape landscape) {
        this.landscape = landscape;
    }

    @Override
    public void onClick(View view) {
        if (PresenterInfoBarLandscape.getPresenterInfoBarLandscapeListener(this.landscape) != null) {
            PresenterInfoBarLandscape.getPresenterInfoBarLandscapeListener(this.landscape).onClick();
        }
    }
}
