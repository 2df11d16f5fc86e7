/*
 * Click handler that fires the message-comment event with true and records an analytics event with
 * a fixed id and the value Comment.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.channelpage.gamenews.NewsDetails;

public class CommentClickListener implements View.OnClickListener {
    final NewsDetails details;

    public CommentClickListener(NewsDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        Event_Axn.MessageComment.fire(true);
        BizFacade.onEventWithValue("10162", "Comment");
    }
}
