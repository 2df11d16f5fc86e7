/*
 * Forwards a tap on one banner image to the banner's item click listener. The image's page index
 * is first converted into a position within the banner's path list.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.homepage.tab.widget.BannerView;

public class BannerImageClickListener implements View.OnClickListener {

    final BannerView view;
    final int index;

    public BannerImageClickListener(BannerView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // With no listener registered, the tap is ignored.
        if (BannerView.getOnItemClickListener(view) != null) {
            int position = BannerView.getWrappedPosition(view, index, BannerView.getPaths(view).size());
            BannerView.getOnItemClickListener(view).onItemClick(position);
        }
    }
}
