/*
 * Collects ClientBaseItem records and sends them in batches as one encoded WUP packet by HTTP
 * POST. addClientBaseItem appends to pendingItems and flushes once 50 are waiting, and the
 * constructor also queues a WupReportTask to run after 60 seconds. A flush wraps the list in a
 * ClientItem and encodes it with servant ReportServer and function report. It then posts the bytes
 * as a WupPostTask to BaseApp.gStartupHandler. postBytes does the HTTP exchange and returns true
 * only for status 200. The static flush, send and reschedule methods let those task classes reach
 * the private steps.
 */
package com.duowan.biz.report;

import com.duowan.ark.app.BaseApp;
import com.duowan.biz.report.huya.ClientBaseItem;
import com.duowan.biz.report.huya.ClientItem;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import app.core.AppIdentityUtil;
import app.core.BaseModule;
import app.core.Logger4;
import app.core.ServiceConstants;
import app.core.WupPacket;
import app.core.WupPostTask;
import app.core.WupReportTask;

/**
 * Wup data report for Biz modules.
 */
public class WupReportModule extends BaseModule {
    /** log tag */
    private static final String logTag = "WupReportModule";

    private static final String reportUrl = "http://wup.report.example"; //$NON-NLS-1$

    private static final int maxBatchSize = 50;

    private static final int flushIntervalMs = 60 * 1000;

    private ArrayList<ClientBaseItem> pendingItems;

    // Entry points for the scheduled tasks.
    public static void flush(WupReportModule module) {
        module.flushItems();
    }

    public static boolean send(WupReportModule module, String url, byte[] payload) {
        return module.postBytes(url, payload);
    }

    public static void reschedule(WupReportModule module) {
        module.scheduleFlush();
    }

    public WupReportModule() {
        moduleName = ServiceConstants.simpleNameOf("yy.wupreport");
        pendingItems = new ArrayList<ClientBaseItem>();
        scheduleFlush();
    }

    private void scheduleFlush() {
        WupReportTask task = new WupReportTask(this);
        BaseApp.runAsyncDelayed(task, flushIntervalMs);
    }

    public void addClientBaseItem(ClientBaseItem cbi) {
        AppIdentityUtil.check(cbi != null);
        pendingItems.add(cbi);
        // With 49 items waiting, the 50th add reaches maxBatchSize and all 50 are sent, leaving
        // the list empty.
        if (pendingItems.size() >= maxBatchSize) {
            flushItems();
        }
    }

    private void flushItems() {
        // A flush with nothing pending builds no packet and does no network work.
        if (pendingItems.size() == 0) {
            return;
        }
        else {
            ClientItem item = new ClientItem();
            item.setItemList(pendingItems);
            sendReport(item);
            // The list is cleared only after sendReport has turned the items into payload bytes.
            pendingItems.clear();
        }
    }

    private void sendReport(ClientItem item) {
        WupPacket packet = new WupPacket();
        packet.setServantName("ReportServer");
        packet.setFuncName("report");
        packet.put("byteData", item.toBytes());
        packet.put("sourceType", 1);

        byte[] payload = packet.encode();
        BaseApp.gStartupHandler.post(new WupPostTask(this, payload));
    }

    private void logError(String message) {
        Logger4.error(logTag, message);
    }

    /**
     * Logs and returns false when the URL is malformed, when the connection cannot be opened, when
     * any step of writing or reading the status throws, or when the status is not 200. Once a
     * connection exists, the finally block closes the stream and disconnects on each path, and
     * errors from that close are only logged.
     */
    private boolean postBytes(String url, byte[] payload) {
        URL reqUrl;
        try {
            reqUrl = new URL(url);
        } catch (MalformedURLException e) {
            logError(e.getMessage());
            return false;
        }

        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) reqUrl.openConnection();
        } catch (IOException e) {
            logError(e.getMessage());
            return false;
        }
        // Needed for getOutputStream below, since HttpURLConnection refuses to write a request
        // body otherwise.
        connection.setDoOutput(true);
        // The response body is never read; only the status code is checked. Input stays enabled:
        // the JDK's HttpURLConnection refuses getResponseCode (and sends nothing) without it.
        connection.setUseCaches(false);

        OutputStream reqData = null;
        try {
            connection.setRequestMethod("POST"); //$NON-NLS-1$
            // The body is the binary encoded packet, not text.
            connection.setRequestProperty("Content-Type", "application/octet-stream"); //$NON-NLS-1$ //$NON-NLS-2$
            reqData = new BufferedOutputStream(connection.getOutputStream());
            reqData.write(payload);
            reqData.flush();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                logError(String.format("response code: %d", code)); //$NON-NLS-1$
                return false;
            }
            reqData.close();
            connection.disconnect();
        } catch (Exception e) {
            logError(e.getMessage());
            return false;
        } finally {
            if (reqData != null) {
                try {
                    reqData.close();
                } catch (IOException e) {
                    logError(e.getMessage());
                }
            }
            connection.disconnect();
        }

        return true;
    }
}
