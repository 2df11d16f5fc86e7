package app.core;

import com.duowan.kiwipad.homepage.Homepage;
import com.duowan.kiwipad.homepage.bar.TabBar;

/**
 * A tab picked in the home page's tab bar shows that tab's fragment.
 */
public class ItemChangeListener implements TabBar.OnItemChangeListener {

    final Homepage homepage;

    public ItemChangeListener(Homepage homepage) {
        this.homepage = homepage;
    }

    @Override
    public void onItemChanged(int index) {
        ItemRouter.getInstance().selectItem(index);
    }
}
