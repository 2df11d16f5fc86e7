package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.module.ModuleCenter;
import com.duowan.biz.login.LoginModel;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.homepage.Homepage;
import com.duowan.sdk.net.UpdateModule;
import com.duowan.sdk.service.ServiceModule;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules of the shared classes that the app's jobs rest on, through the app's own uses of them. */
@RunWith(RobolectricTestRunner.class)
public class SharedClassesTest {

    /**
     * A model's notifyEvent reaches the callbacks registered under its class, on the main thread;
     * an Event_Axn event reaches the methods registered for it until they unregister.
     */
    @Test
    public void eventsReachSubscribers() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // KiwiApplication subscribes to LoginModel's error message (8) and shows it
        final LoginModel login = ServiceLocator.getInstance().getModel(LoginModel.class);
        Thread sender = new Thread(new Runnable() {
            public void run() {
                login.notifyEvent(LoginModel.NotifyCode.ERROR_MESSAGE, "account locked");
            }
        });
        sender.start();
        sender.join();
        assertNotEquals("account locked", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("account locked", ShadowToast.getTextOfLatestToast());
        login.notifyEvent(LoginModel.NotifyCode.ERROR_MESSAGE, "");
        assertEquals(app.getString(R.string.account_ban), ShadowToast.getTextOfLatestToast());

        // the tab bar's avatar is off while a channel page is open; the close unregisters it
        Homepage home = Robolectric.buildActivity(Homepage.class).setup().get();
        View avatar = home.findViewById(R.id.avatar);
        Event_Axn.ChannelPageFinish.fire(false);
        assertFalse(avatar.isEnabled());
        Event_Axn.ChannelPageFinish.fire(true);
        assertTrue(avatar.isEnabled());
        Event_Axn.ChannelPageFinish.fire(false);
        assertTrue(avatar.isEnabled());
        Event_Axn.ChannelPageFinish.fire(true);
    }

    /** Modules registered at start are found by their path and answer callInterface; models are one per class. */
    @Test
    public void modulesRegisteredAndFound() {
        Application app = ApplicationProvider.getApplicationContext();
        assertTrue(ModuleCenter.findModule("yy.net.update") instanceof UpdateModule);
        assertTrue(ModuleCenter.findModule("yy.service") instanceof ServiceModule);
        assertNull(ModuleCenter.findModule("yy.none"));
        // E_isNetworkAvailable is answered by NetworkModule ("yy.net")
        assertTrue(BizFacade.isNetworkAvailable());
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(BizFacade.isNetworkAvailable());

        LoginModel login = ServiceLocator.getInstance().getModel(LoginModel.class);
        assertSame(login, ServiceLocator.getInstance().getService(LoginModel.class));
        assertSame(login, ViewBinder.newInstance(LoginModel.class));
        assertNull(ServiceLocator.getInstance().get(String.class));
    }

    /** What the store puts is in the app's preferences, read back by type; missing keys give the default. */
    @Test
    public void preferencesRoundTrip() {
        Application app = ApplicationProvider.getApplicationContext();
        PreferenceStore prefs = PreferenceStore.getInstance(app);
        assertEquals("", prefs.getString("need_guidance", ""));
        prefs.putString("need_guidance", "NO");
        prefs.put("foreGround", true);
        prefs.putLong("umeng_feedback_time", 1234567890123L);
        prefs.putInt("lastType", -1);
        SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("NO", stored.getString("need_guidance", null));
        assertEquals("NO", PreferenceStore.get(app).get("need_guidance", ""));
        assertTrue(prefs.getBoolean("foreGround", false));
        assertEquals(1234567890123L, prefs.getLong("umeng_feedback_time", 0L));
        assertEquals(-1, prefs.getInt("lastType", 0));
        assertEquals(7, prefs.getInt("no_such_key", 7));
    }

    /**
     * HttpClient2 sends GET params in the query and POST params as a form, reports 200 as success
     * and other statuses as failure with the body, and retries a failing host at its IP.
     */
    @Test
    public void httpRequestAndCallback() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                String reply = exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
                        + new String(read(exchange.getRequestBody()), "UTF-8") + " " + exchange.getRequestHeaders().getFirst("Host");
                byte[] bytes = reply.getBytes("UTF-8");
                exchange.sendResponseHeaders(exchange.getRequestURI().getPath().endsWith("missing") ? 404 : 200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            HttpClient2.HttpRequest params = new HttpClient2.HttpRequest();
            params.put("name", "a b");
            params.put("n", "1");
            Reply get = new Reply();
            Reply post = new Reply();
            Reply missing = new Reply();
            Reply viaIp = new Reply();
            BaseApp.gAsyncHttpClient.get(base + "/echo", params, get);
            BaseApp.gAsyncHttpClient.post(base + "/echo", params, post);
            BaseApp.gAsyncHttpClient.get(base + "/echo/missing", missing);
            HttpClient2.HttpRequest hostIp = new HttpClient2.HttpRequest();
            hostIp.setHostIp("api.unresolved.example", "127.0.0.1");
            BaseApp.gAsyncHttpClient.get("http://api.unresolved.example:" + server.getAddress().getPort() + "/echo", hostIp, viaIp);
            for (int i = 0; i < 250 && (get.body == null || post.body == null || missing.body == null || viaIp.body == null); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("200 GET name=a+b&n=1  127.0.0.1:" + server.getAddress().getPort(), get.body);
            assertEquals("200 POST null name=a+b&n=1 127.0.0.1:" + server.getAddress().getPort(), post.body);
            assertEquals("failure 404 GET null  127.0.0.1:" + server.getAddress().getPort(), missing.body);
            assertTrue(viaIp.body, viaIp.body.startsWith("200 GET null  "));
        } finally {
            server.stop(0);
        }
    }

    private static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Records what reached the callback: the status and the body, failures marked. */
    private static class Reply implements HttpClient2.HttpResponseCallback {
        volatile String body;

        public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] data) {
            body = statusCode + " " + new String(data);
        }

        public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] data, Throwable error) {
            body = "failure " + statusCode + " " + new String(data);
        }
    }
}
