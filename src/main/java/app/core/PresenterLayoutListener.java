package app.core;

import android.view.View;
import android.view.ViewTreeObserver;

import com.duowan.kiwipad.channelpage.presenterinfo.PresenterInfo;

/**
 * Lays the presenter page's homepage out under its fixed header each time the page is laid out.
 */
public class PresenterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PresenterInfo page;

    public PresenterLayoutListener(PresenterInfo page) {
        this.page = page;
    }

    @Override
    public void onGlobalLayout() {
        View view = page.getView();
        if (view != null) {
            PresenterInfo.layoutContentOf(page, view);
        }
    }
}
