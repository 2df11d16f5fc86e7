package com.duowan.kiwipad.fans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.duowan.biz.fans.FansModel;
import com.duowan.biz.ui.PullFragment;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.fans.fragment.FansFragment;
import com.duowan.kiwipad.fans.ui.FansTab;
import com.duowan.kiwipad.homepage.HomeScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.ViewBinder;

@RunWith(RobolectricTestRunner.class)
public class FansRulesTest {

    /** Comments come 15 a page: a full page lets the list load more, the short next page ends it. */
    @Test
    public void commentsArePagedByFifteen() throws Exception {
        Application app = FansScreens.logIn("alice", "alice-pass-1", FansModel.UserType.Fans);
        FansHome home = FansScreens.openFansHome();
        FansTab.getRight((FansTab) home.getActionBar().getCustomView().findViewById(R.id.fans_tab)).performClick();
        FansFragment follow = FansHome.getFansFragment(home);
        FansScreens.item(follow, "New deck list in the room notes").findViewById(R.id.comment_layout).performClick();
        final FansDetails.FansDetailsFragment comments = (FansDetails.FansDetailsFragment) FansScreens
                .follow(app, FansDetails.class).getFragmentManager().findFragmentById(android.R.id.content);
        FansScreens.item(comments, "Deck note 15");
        assertEquals(15, comments.getItemCount());
        assertTrue(comments.getIncreasable());

        comments.refresh(PullFragment.RefreshType.LoadMore);
        FansScreens.item(comments, "Deck note 16");
        assertEquals(16, comments.getItemCount());
        assertFalse(comments.getIncreasable());
    }

    /** Only a host gets the fans home's button bar (write, own page); a fan's stays hidden. */
    @Test
    public void homeButtonsByUserType() throws Exception {
        FansScreens.logIn("alice", "alice-pass-1", FansModel.UserType.Fans);
        FansHome fan = FansScreens.openFansHome();
        assertEquals(View.INVISIBLE, fan.findViewById(R.id.button_bar).getVisibility());
        assertFalse(fan.findViewById(R.id.new_message_button).isShown());
        FansScreens.logIn("aster", "aster-pass-3", FansModel.UserType.Host);
        FansHome host = FansScreens.openFansHome();
        assertEquals(View.VISIBLE, host.findViewById(R.id.button_bar).getVisibility());
    }

    /** An empty post and one over 200 characters are refused before anything is sent; 200 go. */
    @Test
    public void postLengthRules() throws Exception {
        FansScreens.logIn("aster", "aster-pass-3", FansModel.UserType.Host);
        FansWrite write = FansWriteTest.openWrite(FansScreens.openFansHome());
        EditText input = (EditText) write.findViewById(R.id.fans_input);
        input.setText("   ");
        shadowOf(write).clickMenuItem(R.id.fans_select_done);
        assertTrue(ShadowToast.showedToast(write.getString(R.string.fans_write_hint)));
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 201; i++) {
            text.append(i % 10);
        }
        input.setText(text);
        shadowOf(write).clickMenuItem(R.id.fans_select_done);
        assertTrue(ShadowToast.showedToast(write.getString(R.string.fans_send_post_max, 200)));
        assertFalse(FansScreens.server("/posts").contains(text.substring(0, 200)));

        input.setText(text.substring(0, 200));
        shadowOf(write).clickMenuItem(R.id.fans_select_done);
        FansDetailsTest.waitForServer("/posts", "\"content\":\"" + text.substring(0, 200) + "\"", true);
        String id = FansScreens.server("/posts").replaceAll(".*\"records\":\\[\\{\"id\":(\\d+).*", "$1");
        FansScreens.aster("/posts/" + id + "/delete"); // as the data was
    }

    /** The attachments go under their kind: .amr voice, .mp3 voice, anything else a photo. */
    @Test
    public void attachmentsListedByKind() throws Exception {
        Application app = FansScreens.logIn("aster", "aster-pass-3", FansModel.UserType.Host);
        File voice = new File(app.getCacheDir(), "note.amr");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write("#!AMR\n".getBytes("UTF-8"));
        }
        ViewBinder.newInstance(FansModel.class).sendPost("with voice", voice.getAbsolutePath(),
                FansWriteTest.photo(app, "cover.jpg"));
        HomeScreen.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return FansScreens.server("/posts").contains("\"content\":\"with voice\"");
            }
        });
        String posts = FansScreens.server("/posts");
        String attachments = posts.replaceAll(".*\"content\":\"with voice\",\"attachments\":(\\{[^}]*\\}).*", "$1");
        assertTrue(attachments, attachments.matches("\\{(\"amr\":\\[\"\\w+\"\\],?|\"imgs\":\\[\"\\w+\"\\],?){2}\\}"));
        assertTrue(attachments, attachments.contains("amr") && attachments.contains("imgs"));
        String id = posts.replaceAll(".*\"records\":\\[\\{\"id\":(\\d+).*", "$1");
        FansScreens.aster("/posts/" + id + "/delete");
    }
}
