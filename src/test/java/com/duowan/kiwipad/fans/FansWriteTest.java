package com.duowan.kiwipad.fans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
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
import org.robolectric.Robolectric;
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

    /** The device's media store of images, which Robolectric lacks: rows of _id and _data (the file's path). */
    public static class MediaImages extends ContentProvider {
        private SQLiteDatabase db;

        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT)");
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("images", projection, selection, args, null, null, order);
        }

        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("images", selection, args);
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("images", values, selection, args);
        }

        public String getType(Uri uri) {
            return "vnd.android.cursor.dir/image";
        }
    }

    /** Photos taken on the device: files listed in its media store, oldest first. */
    static String[] gallery(Application app, String... names) throws Exception {
        Robolectric.setupContentProvider(MediaImages.class, MediaStore.AUTHORITY);
        String[] paths = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, paths[i] = photo(app, names[i]));
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
        return paths;
    }

    /** The host's write button on the fans home: the full-screen choice, item 3 opens the editor. */
    static FansWrite openWrite(FansHome home) throws Exception {
        home.findViewById(R.id.new_message_button).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        GridView actions = (GridView) choice.findViewById(R.id.grid_view);
        actions.getAdapter().getView(3, null, actions).findViewById(R.id.imageButton).performClick();
        return FansScreens.follow(home, FansWrite.class);
    }

    /** Job 4: the host writes a post with a photo: the photo is uploaded, then the post; it shows in the followed list, and its details take comments. */
    @Test
    public void writePostWithPhoto() throws Exception {
        Application app = FansScreens.logIn("aster", "aster-pass-3", FansModel.UserType.Host);
        FansHome home = FansScreens.openFansHome();
        final FansWrite write = openWrite(home);

        // the add slot offers the picker: it lists the device's photos, newest first; the chosen one goes to the post
        String[] taken = gallery(app, "stage.jpg", "crowd.jpg");
        GridView photos = (GridView) write.findViewById(R.id.photo_grid);
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.fans_forbid_comment).performClick(); // from the album
        Intent picker = shadowOf(write).getNextStartedActivityForResult().intent;
        SelectPhoto select = Robolectric.buildActivity(SelectPhoto.class, picker).setup().get();
        HomeScreen.idle();
        GridView grid = (GridView) select.findViewById(android.R.id.list);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        shadowOf(select).clickMenuItem(R.id.fans_select_done);
        assertTrue(select.isFinishing());
        shadowOf(write).receiveResult(picker, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals(2, photos.getAdapter().getCount());
        assertEquals(taken[0], photos.getAdapter().getItem(0));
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

        // its details open (from the post as stored) and take a comment
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens opened before
        }
        FansScreens.row(home, "Stage is ready").findViewById(R.id.comment_layout).performClick();
        FansDetails details = FansScreens.follow(app, FansDetails.class);
        FansDetails.FansDetailsFragment comments = (FansDetails.FansDetailsFragment) details.getFragmentManager()
                .findFragmentById(android.R.id.content);
        comments.getView().findViewById(R.id.comment_layout).performClick();
        ((EditText) details.findViewById(R.id.input_edit)).setText("Looks great");
        details.findViewById(R.id.send_button).performClick();
        FansDetailsTest.waitForServer("/posts/" + id + "/comments", "\"content\":\"Looks great\"", true);
        FansScreens.aster("/posts/" + id + "/delete"); // as the data was
    }
}
