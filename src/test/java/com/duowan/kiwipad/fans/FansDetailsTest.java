package com.duowan.kiwipad.fans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.duowan.biz.fans.FansModel;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.homepage.HomeScreen;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FansDetailsTest {

    static void waitForServer(final String path, final String part, final boolean present) throws Exception {
        HomeScreen.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return FansScreens.server(path).contains(part) == present;
            }
        });
    }

    /** The comment row the list's adapter makes for the comment that shows the text (waits for it). */
    static View commentRow(final FansDetails.FansDetailsFragment comments, final String text) throws Exception {
        final View[] row = new View[1];
        HomeScreen.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < comments.mAdapter.getCount(); i++) {
                    View view = comments.mAdapter.getView(i, null, comments.mPullView.getView().getRefreshableView());
                    if (HomeScreen.findText(view, text) != null) {
                        view.setTag(comments.getItem(i));
                        row[0] = view;
                        return true;
                    }
                }
                return false;
            }
        });
        return row[0];
    }

    /** Job 3: a post's comment button opens its details; comment, reply, praise and cancel, delete the own comment (as the host). */
    @Test
    public void postDetailsCommentReplyPraiseDelete() throws Exception {
        Application app = FansScreens.logIn("aster", "aster-pass-3", FansModel.UserType.Host);
        FansHome home = FansScreens.openFansHome();
        FansScreens.row(home, "Final tonight, come cheer!").findViewById(R.id.comment_layout).performClick();
        FansDetails details = FansScreens.follow(app, FansDetails.class);
        final FansDetails.FansDetailsFragment comments = (FansDetails.FansDetailsFragment) details.getFragmentManager()
                .findFragmentById(android.R.id.content);
        commentRow(comments, "Go Aster!");
        EditText input = (EditText) details.findViewById(R.id.input_edit);
        comments.getView().findViewById(R.id.comment_layout).performClick();
        details.findViewById(R.id.send_button).performClick(); // nothing typed: asks for text, sends nothing
        assertEquals(app.getString(R.string.err_empty_text), ShadowToast.getTextOfLatestToast());
        input.setText("Aster thanks all");
        details.findViewById(R.id.send_button).performClick();
        waitForServer("/posts/801/comments", "\"content\":\"Aster thanks all\"", true);

        commentRow(comments, "Go Aster!").findViewById(R.id.comment_button).performClick(); // reply to Alice
        input.setText("same here");
        details.findViewById(R.id.send_button).performClick();
        waitForServer("/replies", "same here\",", true);

        comments.getView().findViewById(R.id.praise_layout).performClick();
        waitForServer("/posts/801", "\"hadPraised\":1", true);
        comments.getView().findViewById(R.id.praise_layout).performClick();
        waitForServer("/posts/801", "\"hadPraised\":0", true);

        comments.mAdapter.setItems(new java.util.ArrayList<Object>());
        comments.refresh();
        View mine = commentRow(comments, "Aster thanks all");
        ListView list = (ListView) comments.mPullView.getView().getRefreshableView();
        int at = comments.getPosition(mine.getTag()) + list.getHeaderViewsCount();
        list.performItemClick(mine, at, at);
        ShadowDialog.getLatestDialog().findViewById(R.id.fans_administrator).performClick(); // delete
        waitForServer("/posts/801/comments", "Aster thanks all", false);
        assertFalse(FansScreens.server("/posts/801/comments").contains("Aster thanks all"));
    }

    /** Job 3: a comment's report button sends the chosen reason with the complaint. */
    @Test
    public void reportCommentSendsReason() throws Exception {
        Application app = FansScreens.logIn("aster", "aster-pass-3", FansModel.UserType.Host);
        FansScreens.row(FansScreens.openFansHome(), "Final tonight, come cheer!").findViewById(R.id.comment_layout).performClick();
        FansDetails details = FansScreens.follow(app, FansDetails.class);
        FansDetails.FansDetailsFragment comments = (FansDetails.FansDetailsFragment) details.getFragmentManager()
                .findFragmentById(android.R.id.content);
        commentRow(comments, "Go Aster!").findViewById(R.id.report).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.fans_administrator).performClick(); // pornographic
        waitForServer("/complaints", "\"reason\":\"" + app.getString(R.string.fans_report_pornographic) + "\"", true);
    }
}
