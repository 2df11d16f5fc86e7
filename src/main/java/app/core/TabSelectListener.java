/*
 * Records the fans home's visible page in FanStateStore. Position 0 maps to the square fragment,
 * and any other position maps to the fans fragment.
 */
package app.core;

import com.duowan.kiwipad.fans.FansHome;
import com.duowan.kiwipad.fans.ui.FansTab;

public class TabSelectListener implements FansTab.OnPageSelectedListener {
    final FansHome home;

    public TabSelectListener(FansHome home) {
        this.home = home;
    }

    @Override
    public void onPageSelected(int position) {
        // The fragment is fetched when the page is selected, so it reflects the home's current
        // instances.
        FanStateStore.getInstance().setCurrentFragment(position == 0 ? FansHome.getFansSquare(home) : FansHome.getFansFragment(home));
    }
}
