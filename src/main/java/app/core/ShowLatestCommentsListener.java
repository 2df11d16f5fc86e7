/*
 * Switches a post-detail screen into comment mode. It moves the message-list contents into
 * fansData and empties the message list. It then shows messageData, placeholder-filled if empty,
 * and enables paging only when messageData holds real items.
 */
package app.core;

import android.view.View;

import com.duowan.biz.ui.PullFragment;
import com.duowan.kiwipad.fans.FansDetails;

import java.util.List;

public class ShowLatestCommentsListener implements View.OnClickListener {
    final FansDetails.FansDetailsFragment fragment;

    public ShowLatestCommentsListener(FansDetails.FansDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only acts when not already in comment mode, so a second tap changes nothing.
        if (!FansDetails.FansDetailsFragment.isComment(fragment)) {
            FansDetails.FansDetailsFragment.setIsComment(fragment, true);
            List<Object> list = FansDetails.FansDetailsFragment.getMessageList(fragment);
            FansDetails.FansDetailsFragment.getFansData(fragment).clear();
            // The contents are copied before list.clear() empties the same list object.
            FansDetails.FansDetailsFragment.getFansData(fragment).addAll(list);
            list.clear();
            // An empty messageData gets the null object so the shown list always has at least one
            // row.
            if (FansDetails.FansDetailsFragment.getMessageData(fragment).isEmpty()) {
                FansDetails.FansDetailsFragment.getMessageData(fragment).add(FansDetails.FansDetailsFragment.getNullObject(fragment));
            }
            // For example, messageData holding only the placeholder keeps paging off. Any list
            // without the placeholder turns it on so more comments can load.
            if (FansDetails.FansDetailsFragment.getMessageData(fragment).contains(FansDetails.FansDetailsFragment.getNullObject(fragment))) {
                fragment.setIncreasable(false);
            } else {
                fragment.setIncreasable(true);
            }
            // ReplaceAll swaps in messageData as the whole item set, and then the header is
            // refreshed.
            fragment.updateItems(FansDetails.FansDetailsFragment.getMessageData(fragment), PullFragment.RefreshType.ReplaceAll);
            FansDetails.FansDetailsFragment.refreshHeadView(fragment);
        }
    }
}
