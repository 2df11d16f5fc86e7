/*
 * Handles a tap on the comment input on a post-detail screen. If the viewer owns the post, or
 * FollowGuard.checkFollowed passes (it gets a FollowOnPostCallback that can follow the host), the
 * listener sets the input up for a new top-level comment and opens the keyboard.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.fans.FansDetails;

public class CommentInputClickListener implements View.OnClickListener {
    final FansDetails.FansDetailsFragment fragment;

    public CommentInputClickListener(FansDetails.FansDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FollowGuard.FollowCallback callback = new FollowOnPostCallback(this);
        // The owner check is evaluated first, so FollowGuard is consulted only when the logged-in
        // uid differs from the post owner's uid.
        if (FansDetails.FansDetailsFragment.getPostInfoSingle(fragment).ownerUid == AppConfig2.loginState.getValue()
            || FollowGuard.checkFollowed(fragment.getActivity(), FansDetails.FansDetailsFragment.getPostInfoSingle(fragment).isFollowed, callback)) {
            // The hint is set to the speak_one text on purpose: SendCommentClickListener compares
            // the hint with this text to choose a top-level comment over a reply.
            FansDetails.FansDetailsFragment.getInputText(fragment).setHint(fragment.getString(R.string.speak_one));
            FansDetails.FansDetailsFragment.getInputText(fragment).setText("");
            FansDetails.FansDetailsFragment.showInputKeyboard(fragment);
        }
    }
}
