package com.duowan.kiwipad.fans;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.duowan.biz.fans.FansModel;
import com.duowan.kiwipad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class FansPreviewTest {

    /** Job 6: a post's photo opens the preview on that photo; a tap on the photo closes it. */
    @Test
    public void postPhotoOpensPreview() throws Exception {
        FansScreens.logIn("alice", "alice-pass-1", FansModel.UserType.Fans);
        FansHome home = FansScreens.openFansHome();
        GridView photos = (GridView) FansScreens.row(home, "Final tonight, come cheer!").findViewById(R.id.photo_grid);
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        FansPreview preview = FansScreens.follow(home, FansPreview.class);
        assertArrayEquals(new String[] { "img801" }, preview.getIntent().getStringArrayExtra(FansPreview.PATH));
        ViewPager pager = (ViewPager) preview.findViewById(R.id.pager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        PhotoView photo = (PhotoView) pager.getChildAt(0).findViewById(R.id.photo);
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
        assertTrue(preview.isFinishing());
    }
}
