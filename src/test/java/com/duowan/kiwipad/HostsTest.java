package com.duowan.kiwipad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostsTest {

    /** AppConfig.API_HOST_BASE, as the code names it. */
    private static final String API_HOST_BASE = "http://phone.livehost.example/api";

    /** A host that the code names resolves to this machine, where the web stand-in answers from the data folder. */
    @Test
    public void hostNamedInCodeReachesLocalServer() throws Exception {
        StandIns.start();
        HttpURLConnection connection = (HttpURLConnection) new URL(API_HOST_BASE + "/game?gameId=1").openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            assertTrue(body.toString("UTF-8").contains("\"sid\":82911001"));
        }
    }
}
