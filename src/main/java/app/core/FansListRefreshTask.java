/*
 * Runnable that replaces every post in a fans fragment with the given list, then applies the
 * shared store's state to that fragment.
 */
package app.core;

import com.duowan.biz.ui.PullFragment;
import com.duowan.kiwipad.fans.fragment.FansFragment;

import java.util.List;

public class FansListRefreshTask implements Runnable {
    final FansFragment fragment;
    final List list;

    public FansListRefreshTask(FansFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        FansFragment.updatePosts(this.fragment, this.list, PullFragment.RefreshType.ReplaceAll);
        // Runs after the replace, so the store's state lands on the newly loaded posts.
        FanStateStore.getInstance().applyToFragment(this.fragment);
    }
}
