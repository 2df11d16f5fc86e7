package com.duowan.kiwipad.channelpage;

import static com.duowan.kiwipad.channelpage.ChannelPageTest.ASTER;
import static com.duowan.kiwipad.channelpage.ChannelPageTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;
import android.view.View;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.homepage.HomeScreen;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * The channel settings' share grid shares the channel to a WeChat chat through the share
     * service; with no WeChat on the device the share ends unshared and the page says so.
     */
    @Test
    public void shareGridSharesToWeChat() throws Exception {
        RuntimeEnvironment.setQualifiers("+land");
        ChannelPage page = ChannelPageTest.open(ASTER, ASTER, ConnectivityManager.TYPE_WIFI, true);
        page.findViewById(R.id.title_bar_landscape).findViewById(R.id.setting_tv).performClick();
        idle(500);
        android.app.DialogFragment settings = (android.app.DialogFragment) page.getFragmentManager()
                .findFragmentByTag("SettingDialogFragment");
        assertTrue(settings.getDialog().isShowing());
        View grid = settings.getDialog().findViewById(R.id.share_view);
        HomeScreen.findText(grid, "WeChat").performClick();
        idle(200);
        assertEquals(page.getString(R.string.share_failed), ShadowToast.getTextOfLatestToast());
    }

    @After
    public void closePage() throws Exception {
        new ChannelPageTest().closePage();
    }
}
