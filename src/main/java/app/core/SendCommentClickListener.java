/*
 * Sends the text typed on a post-detail screen, once FollowGuard.canSendComment accepts the
 * message for the host. The input hint decides the kind of comment: the speak_one text means a
 * top-level comment, and any other hint means a reply to the fragment's stored message id.
 */
package app.core;

import android.view.View;

import com.duowan.biz.fans.FansModel;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.fans.FansDetails;

public class SendCommentClickListener implements View.OnClickListener {
    final FansDetails.FansDetailsFragment fragment;

    public SendCommentClickListener(FansDetails.FansDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String msg = FansDetails.FansDetailsFragment.getInputText(fragment).getText().toString();
        // Nothing is sent, and editing stays open, when canSendComment returns false.
        if (FollowGuard.canSendComment(fragment.getActivity(), msg, FansDetails.FansDetailsFragment.getHostDetail(fragment))) {
            CharSequence hint = FansDetails.FansDetailsFragment.getInputText(fragment).getHint();
            // The hint text is the only signal here for top-level versus reply, so
            // ReplyClickListener and CommentInputClickListener must keep setting it.
            if (hint.equals(fragment.getString(R.string.speak_one))) {
                ViewBinder.newInstance(FansModel.class).sendComment(FansDetails.FansDetailsFragment.getPostInfoSingle(fragment).id, msg);
            } else {
                // For a reply, the hint text set by ReplyClickListener is prepended to the typed
                // text, and the combined string is sent along with the target message id.
                ViewBinder.newInstance(FansModel.class).sendComment(FansDetails.FansDetailsFragment.getPostInfoSingle(fragment).id,
                    FansDetails.FansDetailsFragment.getMessageId(fragment), hint + msg
                );
            }
            // Editing is closed only after a send request.
            FansDetails.FansDetailsFragment.closeEditing(fragment);
        }
    }
}
