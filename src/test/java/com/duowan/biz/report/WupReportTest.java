package com.duowan.biz.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.duowan.ark.module.ModuleCenter;
import com.duowan.biz.def.E_Interface_App;
import com.duowan.biz.report.huya.BaseItem;
import com.duowan.biz.report.huya.ClientBaseItem;
import com.duowan.biz.report.huya.ClientItem;
import com.duowan.kiwipad.StandIns;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import app.core.BizFacade;
import app.core.JceInputStream;
import app.core.WupPacket;

@RunWith(RobolectricTestRunner.class)
public class WupReportTest {

    /**
     * Items handed to the started app's WUP report module are posted JCE-encoded in one batch at the
     * 50th item, the rest when the 60 s timer fires; an empty batch posts nothing.
     */
    @Test
    public void itemsArePostedInBatches() throws Exception {
        ApplicationProvider.getApplicationContext();
        StandIns.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ModuleCenter.findModule("yy.wupreport"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        int before = reports().size();

        for (int i = 1; i <= 52; i++) {
            ClientBaseItem item = new ClientBaseItem();
            item.setBaseItem(new BaseItem());
            item.setAnchorUid(i);
            item.setStuckCount(i % 7);
            BizFacade.callInterface(E_Interface_App.E_AddClientBaseItem, item);
        }
        List<ClientItem> posted = waitForReports(before + 1);
        assertEquals(50, posted.get(before).getItemList().size());
        assertEquals(1L, posted.get(before).getItemList().get(0).getAnchorUid());
        assertEquals(50L, posted.get(before).getItemList().get(49).getAnchorUid());
        assertEquals(50 % 7, posted.get(before).getItemList().get(49).getStuckCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        posted = waitForReports(before + 2);
        assertEquals(2, posted.get(before + 1).getItemList().size());
        assertEquals(52L, posted.get(before + 1).getItemList().get(1).getAnchorUid());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Thread.sleep(300);
        assertEquals(before + 2, reports().size());
    }

    private static List<ClientItem> waitForReports(int count) throws Exception {
        List<ClientItem> reports = reports();
        for (int i = 0; i < 250 && reports.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            reports = reports();
        }
        assertEquals(count, reports.size());
        return reports;
    }

    /** The batches the report stand-in received, in order, decoded as the server would. */
    private static List<ClientItem> reports() throws Exception {
        List<ClientItem> reports = new ArrayList<ClientItem>();
        Matcher file = Pattern.compile("\"file\"\\s*:\\s*\"?(\\d+)").matcher(new String(get("http://wup.example/list"), "UTF-8"));
        while (file.find()) {
            WupPacket packet = new WupPacket();
            packet.decode(get("http://wup.example/file/" + file.group(1)));
            assertEquals("ReportServer", packet.getServantName());
            assertEquals("report", packet.getFuncName());
            ClientItem item = new ClientItem();
            item.readFrom(new JceInputStream((byte[]) packet.get("byteData", new byte[0])));
            reports.add(item);
        }
        return reports;
    }

    private static byte[] get(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        in.close();
        return body.toByteArray();
    }
}
