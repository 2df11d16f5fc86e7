/*
 * Toggles the viewer's praise on a post. It first requires the viewer to own the post or pass
 * FollowGuard.checkFollowed, which gets a FollowOnPraiseCallback. It then sends a praise or
 * cancel-praise request, records the status in FanStateStore, updates the visible user list and
 * flips the header's praise state.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import com.duowan.biz.fans.FansModel;
import com.duowan.kiwipad.fans.FansDetails;

public class PraiseClickListener implements View.OnClickListener {
    final FansDetails.FansDetailsFragment fragment;

    public PraiseClickListener(FansDetails.FansDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FollowGuard.FollowCallback callback = new FollowOnPraiseCallback(this);
        // Non-owners who do not pass FollowGuard are stopped here, before any request or list
        // change.
        if (!(FansDetails.FansDetailsFragment.getPostInfoSingle(fragment).ownerUid == AppConfig2.loginState.getValue()
            || FollowGuard.checkFollowed(fragment.getActivity(), FansDetails.FansDetailsFragment.getPostInfoSingle(fragment).isFollowed, callback))) {
            return;
        }
        // The current praise state is taken from the praise TextView's selected flag, not from the
        // post data, so the view must reflect the true state.
        boolean isPraised = ((TextView) FansDetails.FansDetailsFragment.getPraiseText(fragment).getView()).isSelected();
        if (isPraised) {
            ViewBinder.newInstance(FansModel.class).cancelPraise(FansDetails.FansDetailsFragment.getPostInfoSingle(fragment).id);
            FanStateStore.getInstance().setPraiseStatus(FansDetails.FansDetailsFragment.getPostInfoSingle(fragment).id, 0);
            // isComment picks the list to update: fansData in comment mode and messageList
            // otherwise. Only the messageList branch calls notifyDataSetChanged.
            if (FansDetails.FansDetailsFragment.isComment(fragment)) {
                FansDetails.FansDetailsFragment.getFansData(fragment).remove(DynamicActivityState.userInfo.get());
                // After removing the viewer, an emptied list gets the fragment's null-object
                // placeholder, so the list is never left empty.
                if (CollectionUtil.isEmpty(FansDetails.FansDetailsFragment.getFansData(fragment))) {
                    FansDetails.FansDetailsFragment.getFansData(fragment).add(FansDetails.FansDetailsFragment.getNullObject(fragment));
                }
            } else {
                FansDetails.FansDetailsFragment.getMessageList(fragment).remove(DynamicActivityState.userInfo.get());
                if (CollectionUtil.isEmpty(FansDetails.FansDetailsFragment.getMessageList(fragment))) {
                    FansDetails.FansDetailsFragment.getMessageList(fragment).add(FansDetails.FansDetailsFragment.getNullObject(fragment));
                }
                fragment.notifyDataSetChanged();
            }
        } else {
            ViewBinder.newInstance(FansModel.class).praise(FansDetails.FansDetailsFragment.getPostInfoSingle(fragment).id);
            FanStateStore.getInstance().setPraiseStatus(FansDetails.FansDetailsFragment.getPostInfoSingle(fragment).id, 1);
            if (FansDetails.FansDetailsFragment.isComment(fragment)) {
                // The placeholder is removed before the viewer is appended, so a list holding only
                // the placeholder ends up holding only the viewer.
                FansDetails.FansDetailsFragment.getFansData(fragment).remove(FansDetails.FansDetailsFragment.getNullObject(fragment));
                FansDetails.FansDetailsFragment.getFansData(fragment).add(DynamicActivityState.userInfo.get());
            } else {
                FansDetails.FansDetailsFragment.getMessageList(fragment).remove(FansDetails.FansDetailsFragment.getNullObject(fragment));
                FansDetails.FansDetailsFragment.getMessageList(fragment).add(DynamicActivityState.userInfo.get());
                fragment.notifyDataSetChanged();
            }
        }
        // Both fields take the new state. For example, isPraised true gives hadPraised 0 and
        // selected false, and the next tap reads false and praises again.
        FansDetails.FansDetailsFragment.getPostInfoSingle(fragment).hadPraised = isPraised ? 0 : 1;
        FansDetails.FansDetailsFragment.getPraiseText(fragment).setSelected2(!isPraised);
        FansDetails.FansDetailsFragment.refreshHeadView(fragment);
    }
}
