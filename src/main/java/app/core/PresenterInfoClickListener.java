package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.presenterinfo.PresenterInfo;

/**
 * The fans coil button of the presenter page: opens the presenter's fans coil, or the fans square.
 */
public class PresenterInfoClickListener implements View.OnClickListener {

    final PresenterInfo page;

    public PresenterInfoClickListener(PresenterInfo page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        PresenterInfo.openFansPageOf(page);
    }
}
