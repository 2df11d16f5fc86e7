package com.duowan.kiwipad;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void buildResourcesReachRobolectric() {
        Context context = ApplicationProvider.getApplicationContext();
        assertEquals("com.duowan.kiwipad", context.getPackageName());
        assertEquals("Kiwi Pad", context.getString(R.string.app_name));
    }
}
