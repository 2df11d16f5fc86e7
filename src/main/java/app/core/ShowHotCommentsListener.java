/*
 * Switches a post-detail screen out of comment mode. It moves the message-list contents into
 * message data and empties the message list. It then turns off paging, makes sure fansData holds
 * at least a placeholder, and shows fansData in place of the current items.
 */
package app.core;

import android.view.View;

import com.duowan.biz.ui.PullFragment;
import com.duowan.kiwipad.fans.FansDetails;

import java.util.List;

public class ShowHotCommentsListener implements View.OnClickListener {
    final FansDetails.FansDetailsFragment fragment;

    public ShowHotCommentsListener(FansDetails.FansDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Has no effect when the screen is already out of comment mode, so repeated taps do not
        // re-copy the lists.
        if (FansDetails.FansDetailsFragment.isComment(fragment)) {
            FansDetails.FansDetailsFragment.setIsComment(fragment, false);
            FansDetails.FansDetailsFragment.getMessageData(fragment).clear();
            List<Object> list = FansDetails.FansDetailsFragment.getMessageList(fragment);
            // The list is copied before list.clear(), since both names refer to the same list
            // object returned by getMessageList.
            FansDetails.FansDetailsFragment.getMessageData(fragment).addAll(list);
            list.clear();
            // Paging is disabled in this mode, so fansData is never extended by loading more.
            fragment.setIncreasable(false);
            // An empty fansData gets the null-object placeholder so the view shows one item
            // instead of none.
            if (FansDetails.FansDetailsFragment.getFansData(fragment).isEmpty()) {
                FansDetails.FansDetailsFragment.getFansData(fragment).add(FansDetails.FansDetailsFragment.getNullObject(fragment));
            }
            fragment.updateItems(FansDetails.FansDetailsFragment.getFansData(fragment), PullFragment.RefreshType.ReplaceAll);
            FansDetails.FansDetailsFragment.refreshHeadView(fragment);
        }
    }
}
