package com.duowan.kiwipad.fans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;

import com.duowan.biz.fans.FansModel;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.fans.fragment.FansFragment;
import com.duowan.kiwipad.homepage.HomeScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FansWriteTest {

    /** A photo in the app's storage, as the media store would list it. */
    static String photo(Application app, String name) throws Exception {
        File file = new File(app.getExternalCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** The host's write button on the fans home: the full-screen choice, item 3 opens the editor. */
    static FansWrite openWrite(FansHome home) throws Exception {
        home.findViewById(R.id.new_message_button).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        GridView actions = (GridView) choice.findViewById(R.id.grid_view);
        actions.getAdapter().getView(3, null, actions).findViewById(R.id.imageButton).performClick();
        return FansScreens.follow(home, FansWrite.class);
    }

    /** Job 4: the host writes a post with a photo: the photo is uploaded, then the post; it shows in the followed list. */
    @Test
    public void writePostWithPhoto() throws Exception {
        Application app = FansScreens.logIn("aster", "aster-pass-3", FansModel.UserType.Host);
        FansHome home = FansScreens.openFansHome();
        final FansWrite write = openWrite(home);

        // the add slot offers the picker; the picker answers with the chosen paths
        GridView photos = (GridView) write.findViewById(R.id.photo_grid);
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.fans_forbid_comment).performClick(); // from the album
        Intent picker = shadowOf(write).getNextStartedActivityForResult().intent;
        assertEquals(SelectPhoto.class.getName(), picker.getComponent().getClassName());
        Intent picked = new Intent().putExtra("all_path", new String[] { photo(app, "stage.jpg") });
        shadowOf(write).receiveResult(picker, Activity.RESULT_OK, picked);
        ((EditText) write.findViewById(R.id.fans_input)).setText("Stage is ready");
        shadowOf(write).clickMenuItem(R.id.fans_select_done);
        HomeScreen.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return write.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
        String posts = FansScreens.server("/posts");
        assertTrue(posts, posts.contains("\"content\":\"Stage is ready\",\"attachments\":{\"imgs\":[\""));

        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent());
        final FansFragment follow = FansHome.getFansFragment(home);
        final Integer id = Integer.valueOf(posts.replaceAll(".*\"records\":\\[\\{\"id\":(\\d+).*", "$1"));
        HomeScreen.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return FansHomeTest.posts(follow).indexOf(id) == 0; // the new post heads the followed list
            }
        });
        FansScreens.aster("/posts/" + id + "/delete"); // as the data was
    }
}
