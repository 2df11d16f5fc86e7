/*
 * Runnable that replaces every post in a fans square with the given list, then applies the shared
 * store's state to the square, in the same order as the fans fragment refresh task.
 */
package app.core;

import com.duowan.biz.ui.PullFragment;
import com.duowan.kiwipad.fans.fragment.FansSquare;

import java.util.List;

public class FansSquareRefreshTask implements Runnable {
    final FansSquare square;
    final List list;

    public FansSquareRefreshTask(FansSquare square, List list) {
        this.square = square;
        this.list = list;
    }

    @Override
    public void run() {
        FansSquare.applyPosts(square, list, PullFragment.RefreshType.ReplaceAll);
        FanStateStore.getInstance().applyToSquare(square);
    }
}
