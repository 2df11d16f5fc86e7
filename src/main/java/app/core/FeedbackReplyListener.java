/*
 * Turns developer replies from the feedback system into a notification that opens the Feedback
 * screen, titled with the feedback-reply string and showing the newest reply's text; user replies
 * are ignored.
 */
package app.core;

import android.content.Intent;

import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.simpleactivity.Feedback;
import com.umeng.fb.model.Reply;

import java.util.List;

public class FeedbackReplyListener implements FeedbackManager.FeedbackCallback {

    final KiwiApplication application;

    public FeedbackReplyListener(KiwiApplication application) {
        this.application = application;
    }

    @Override
    public void onSendUserReply(List<Reply> list) {
    }

    @Override
    public void onReceiveDevReply(List<DevReply> list) {
        if(list == null || list.isEmpty()) {
            return;
        }

        // Passes the number of replies in this batch as the notice count and treats the last
        // element as the newest, so three replies give a count of 3 with the third reply's
        // content.
        int count =  list.size();
        DevReply reply = list.get(list.size() - 1);
        Intent intent = new Intent(application, Feedback.class);
        Notifier.showSlotIntentNotice(application.getString(R.string.feedback_reply),
                reply.getContent(), Notifier.defaultSlot, count, intent);
    }
}
