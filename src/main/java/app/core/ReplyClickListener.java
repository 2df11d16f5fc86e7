/*
 * Starts a reply to one comment. After the same owner-or-followed gate used for new comments, it
 * stores the comment id on the fragment as the message id. It then puts the commenter's name into
 * the input hint and opens the keyboard.
 */
package app.core;

import android.view.View;

import com.duowan.biz.fans.api.Common;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.fans.FansDetails;

public class ReplyClickListener implements View.OnClickListener {
    final FansDetails.FansDetailsFragment fragment;
    /**
     * Declared as Object, but onClick casts it to Common.CommentInfo, so only CommentInfo values
     * can be passed.
     */
    final Object comment;

    public ReplyClickListener(FansDetails.FansDetailsFragment fragment, Object comment) {
        this.fragment = fragment;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        FollowGuard.FollowCallback callback = new FollowOnReplyCallback(this);
        // The gate short-circuits on ownership. FollowGuard gets a FollowOnReplyCallback so a
        // non-follower can be offered a follow.
        if (FansDetails.FansDetailsFragment.getPostInfoSingle(fragment).ownerUid == AppConfig2.loginState.getValue()
            || FollowGuard.checkFollowed(fragment.getActivity(), FansDetails.FansDetailsFragment.getPostInfoSingle(fragment).isFollowed, callback)) {
            Common.CommentInfo info = (Common.CommentInfo) comment;
            // The stored message id is what SendCommentClickListener passes as the reply target.
            FansDetails.FansDetailsFragment.setMessageId(fragment, info.id);
            // The hint is no longer the speak_one text, so SendCommentClickListener treats the
            // next send as a reply and prefixes this hint to the message.
            FansDetails.FansDetailsFragment.getInputText(fragment).setHint(fragment.getString(R.string.fans_reply, info.userInfo.name));
            FansDetails.FansDetailsFragment.getInputText(fragment).setText("");
            FansDetails.FansDetailsFragment.showInputKeyboard(fragment);
        }
    }
}
