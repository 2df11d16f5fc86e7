/*
 * Runnable for the logged-out state: sets the fragment's empty text to the follow-unlogin string,
 * then replaces all posts with a null list.
 */
package app.core;

import com.duowan.biz.ui.PullFragment;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.fans.fragment.FansFragment;

public class FansUnloginRefreshTask implements Runnable {
    final FansFragment fragment;

    public FansUnloginRefreshTask(FansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The empty text is set first, so it is in place when the list is replaced.
        this.fragment.setEmptyResId(R.string.fans_follow_unlogin);
        FansFragment.appendPosts(this.fragment, null, PullFragment.RefreshType.ReplaceAll);
    }
}
