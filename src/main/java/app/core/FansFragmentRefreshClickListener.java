/*
 * Handles a tap on the fans fragment's unread notice: opens the fans message list, gives the
 * fragment's unread value to the shared store as read, then clears it on the fragment.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.fans.fragment.FansFragment;

public class FansFragmentRefreshClickListener implements View.OnClickListener {
    final FansFragment fragment;

    public FansFragmentRefreshClickListener(FansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ChannelNavigator.openFansMessageList(fragment.getActivity());
        FanStateStore.getInstance().markRead(FansFragment.getUnRead(fragment));
        // Cleared only after markRead, so the store receives the value before the fragment drops
        // it.
        FansFragment.setUnRead(fragment, null);
    }
}
