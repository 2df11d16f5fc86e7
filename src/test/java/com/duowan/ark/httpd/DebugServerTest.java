package com.duowan.ark.httpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Log;
import androidx.test.core.app.ApplicationProvider;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.def.Event;
import com.duowan.ark.module.ModuleCenter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import app.core.ArkConfigLoader;
import app.core.DebugFlagStore;
import app.core.Logger4;

@RunWith(RobolectricTestRunner.class)
public class DebugServerTest {

    /**
     * Off with the shipped config; httpd_enable in the ark.config on external storage starts it at app
     * launch, and the loopback router answers each route, the API routes by method and the file server.
     */
    @Test
    public void debugServerAnswersItsRoutes() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(HTTPDModule.isNeedStart());
        assertNull(ModuleCenter.findModule("yy.httpd"));

        File config = new File(ArkConfigLoader.configFilePath());
        config.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(config);
        out.write("{\"httpd_enable\": true}".getBytes("UTF-8"));
        out.close();
        BaseApp.gArkExtConfig = new ArkConfigLoader();
        assertTrue(HTTPDModule.isNeedStart());
        HTTPDModule module = new HTTPDModule();
        ModuleCenter.register(module, "yy");
        Event.AppLaunched.dispatch();
        shadowOf(Looper.getMainLooper()).idle();
        int port = BaseApp.gArkConfig.httpd.debugPort;
        try {
            assertTrue(http("GET", port, "/").contains("<a href=\"/admin\">"));
            String echo = http("GET", port, "/test?who=me");
            assertTrue(echo, echo.contains("<b>URI -</b> /test") && echo.contains("who=me") && echo.contains("GET"));
            assertTrue(http("GET", port, "/admin").contains("<li>Only Error Logs: false</li>"));
            assertEquals("1", http("PUT", port, "/api/switch?name=Only%20Error%20Logs&state=true"));
            assertTrue(DebugFlagStore.getInstance().getFlag("Only Error Logs"));
            assertTrue(http("GET", port, "/admin").contains("<li>Only Error Logs: true</li>"));
            assertEquals("1", http("POST", port, "/api/method/gc"));
            int cpu = Integer.parseInt(http("POST", port, "/api/status/cpu/current"));
            assertTrue(cpu >= 0 && cpu <= 100 * Runtime.getRuntime().availableProcessors());
            Integer.parseInt(http("POST", port, "/api/status/cpu/system"));
            assertEquals("0", http("GET", port, "/api/log?level=w"));
            assertEquals(Log.WARN, Logger4.level);
            assertEquals("1", http("GET", port, "/api/log?level=x"));
            assertEquals(Integer.toString(Log.WARN), http("GET", port, "/api/log"));
            assertEquals("check /data/anr/traces.txt", http("GET", port, "/dump_stack"));
            // route matching: whole-path patterns, API routes by method
            assertEquals("404", http("GET", port, "/testing"));
            assertEquals("{\"message\": \"Not Found\"}", http("GET", port, "/api/switch?name=a&state=true"));
            assertEquals("{\"message\": \"Not Found\"}", http("POST", port, "/api/nothing"));

            // the file server shows the app's folder only, not the device's whole file system
            assertEquals("{\"httpd_enable\": true}", http("GET", BaseApp.gArkConfig.httpd.filePort, "/ark.config"));
            try {
                http("GET", BaseApp.gArkConfig.httpd.filePort, config.getAbsolutePath());
                fail("a file by its absolute path was served");
            } catch (FileNotFoundException expected) {
            }
        } finally {
            module.onAppTerminate();
            Event.AppLaunched.unregister(module, "onAppLaunched");
            Event.AppTerminate.unregister(module, "onAppTerminate");
            ModuleCenter.findModule("yy").unRegister(module);
            DebugFlagStore.getInstance().setFlag("Only Error Logs", false);
            config.delete();
            BaseApp.gArkExtConfig = new ArkConfigLoader();
        }
    }

    private static String http(String method, int port, String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        connection.setRequestMethod(method);
        if (!method.equals("GET")) {
            connection.setDoOutput(true);
            connection.getOutputStream().close();
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        in.close();
        return body.toString("UTF-8");
    }
}
