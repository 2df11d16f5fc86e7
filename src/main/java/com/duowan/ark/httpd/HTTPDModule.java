/*
 * Runs an on-device debug service. Once the app-launched event fires, it starts a static file
 * server over the app's external-storage folder and a router on the debug port, then resets three
 * debug flags. Router paths and method-specific API routes kept in RouterRegistry lead to handler
 * objects, which call back into the private serve methods through the static call entry points.
 * The app-terminate event stops and clears both servers. isNeedStart decides from the build flags
 * and the extended config whether BaseApp registers this module at all.
 */
package com.duowan.ark.httpd;

import android.os.Environment;
import android.util.Log;

import com.duowan.ark.R;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.def.Event;
import com.duowan.ark.jni.BreakPad;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.AdminRouteHandler;
import app.core.AppEnvironment;
import app.core.AppIdentityUtil;
import app.core.ArgumentHolder;
import app.core.BaseModule;
import app.core.MemoryStatusRouteHandler;
import app.core.CpuUsageMonitor;
import app.core.DumpStackRouteHandler;
import app.core.DebugFlagStore;
import app.core.RunGcRouteHandler;
import app.core.GlobalRouteHandler;
import app.core.HttpRouter;
import app.core.IndexRouteHandler;
import app.core.LogLevelRouteHandler;
import app.core.Logger4;
import app.core.ModuleSetting;
import app.core.ReflectTypes;
import app.core.RouterRegistry;
import app.core.StringUtils3;
import app.core.SuicideRouteHandler;
import app.core.SetSwitchRouteHandler;
import app.core.DebugInfoRouteHandler;
import com.samskivert.mustache.Mustache;

import fi.iki.elonen.SimpleWebServer;

public class HTTPDModule extends BaseModule
{
    /** HTTP服务器句柄 */
    private SimpleWebServer httpServer;

    /** HTTP服务路由器 */
    private HttpRouter router;

    // Entry points through which the route handlers reach the private handlers below.
    public static NanoHTTPD.Response callServeIndex(HTTPDModule module, HttpRouter.RouteRequest request)
    {
        return module.serveIndex(request);
    }

    public static NanoHTTPD.Response callServeDebugInfo(HTTPDModule module, HttpRouter.RouteRequest request)
    {
        return module.serveDebugInfo(request);
    }

    public static NanoHTTPD.Response callServeAdmin(HTTPDModule module, HttpRouter.RouteRequest request)
    {
        return module.serveAdmin(request);
    }

    public static NanoHTTPD.Response callSuicide(HTTPDModule module, HttpRouter.RouteRequest request)
    {
        return module.suicide(request);
    }

    public static NanoHTTPD.Response callDumpStack(HTTPDModule module, HttpRouter.RouteRequest request)
    {
        return module.dumpStack(request);
    }

    public static NanoHTTPD.Response callSetSwitch(HTTPDModule module, HttpRouter.RouteRequest request)
    {
        return module.setSwitch(request);
    }

    public static NanoHTTPD.Response callRunGc(HTTPDModule module, HttpRouter.RouteRequest request)
    {
        return module.runGc(request);
    }

    public static NanoHTTPD.Response callMemoryStatus(HTTPDModule module, HttpRouter.RouteRequest request)
    {
        return module.memoryStatus(request);
    }

    public static NanoHTTPD.Response callSetLogLevel(HTTPDModule module, HttpRouter.RouteRequest request)
    {
        return module.setLogLevel(request);
    }

    /**
     * Only registers for the two events; both servers stay null until onAppLaunched. The listener
     * methods are found by name, so renaming them breaks the events.
     */
    public HTTPDModule()
    {
        httpServer = null;
        router = null;

        moduleName = ReflectTypes.simpleNameOf("yy.httpd");

        Event.AppLaunched.register(this, "onAppLaunched");
        Event.AppTerminate.register(this, "onAppTerminate");

    }

    @SuppressWarnings("UnusedDeclaration")
    public void onAppLaunched()
    {
        // the file server shows the app's own folder on external storage (logs, ark.config)
        File rootPath = new File(Environment.getExternalStorageDirectory(), BaseApp.gArkConfig.common.path);

        // A null host makes NanoHTTPD listen on all interfaces; the file port is separate from the
        // router's debug port.
        httpServer = new SimpleWebServer(null, BaseApp.gArkConfig.httpd.filePort, rootPath, true);
        // A failed start is only printed, so router setup continues and onAppTerminate still calls
        // stop on this server.
        try {
            httpServer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

        router = new HttpRouter(BaseApp.gArkConfig.httpd.debugPort);
        router.addRoute("/", new IndexRouteHandler(this));
        router.addRoute("/test", new DebugInfoRouteHandler(this));
        router.addRoute("/admin", new AdminRouteHandler(this));
        router.addRoute("/suicide", new SuicideRouteHandler(this));
        router.addRoute("/dump_stack", new DumpStackRouteHandler(this));

        // These API routes are keyed by HTTP method and path pattern in the RouterRegistry
        // singleton rather than in router; for example, the gc route answers only POST.
        RouterRegistry.getInstance().addRoute(NanoHTTPD.Method.PUT, "/api/switch", new SetSwitchRouteHandler(this));
        RouterRegistry.getInstance().addRoute(NanoHTTPD.Method.POST, "/api/method/gc", new RunGcRouteHandler(this));
        RouterRegistry.getInstance().addRoute(NanoHTTPD.Method.POST, "/api/status/cpu/\\w+", new MemoryStatusRouteHandler(this));
        RouterRegistry.getInstance().addRoute(NanoHTTPD.Method.GET, "/api/log", new LogLevelRouteHandler(this));

        // The /api/.+ pattern spans the API paths registered in RouterRegistry above, and this
        // handler is added after them.
        router.addRoute("/api/.+", new GlobalRouteHandler(this));

        try {
            router.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reset on every launch; serveAdmin lists whatever flags the store holds, these included.
        DebugFlagStore.getInstance().setFlag("Pause PubText", false);
        DebugFlagStore.getInstance().setFlag("Only Error Logs", false);
        DebugFlagStore.getInstance().setFlag("Stop File Log", false);
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onAppTerminate()
    {
        // The null checks cover a terminate without a prior launch, and clearing the fields makes
        // a second call do nothing.
        if (httpServer != null) {
            httpServer.stop();
            httpServer = null;
        }
        if (router != null) {
            router.stop();
            router = null;
        }
    }

    private NanoHTTPD.Response serveIndex(HttpRouter.RouteRequest request)
    {
        // The index page is the raw resource text, sent without templating.
        String indexHtml = AppIdentityUtil.readRawString(BaseApp.gContext, R.raw.index_tpl);
        return new NanoHTTPD.Response(indexHtml);
    }

    private NanoHTTPD.Response serveDebugInfo(HttpRouter.RouteRequest request)
    {
        // Echoes the request back as HTML, using each field's toString for headers, parameters and
        // files.
        StringBuilder sb = new StringBuilder();
        sb.append("<html>");
        sb.append("<head><title>Debug Server</title></head>");
        sb.append("<body>");
        sb.append("<h1>Response</h1>");
        sb.append("<p><blockquote><b>URI -</b> ").append(request.uri).append("<br />");
        sb.append("<b>Method -</b> ").append(request.method).append("</blockquote></p>");
        sb.append("<h3>Headers</h3><p><blockquote>").append(request.headers).append("</blockquote></p>");
        sb.append("<h3>Parms</h3><p><blockquote>").append(request.parameters).append("</blockquote></p>");
        sb.append("<h3>Files</h3><p><blockquote>").append(request.files).append("</blockquote></p>");
        sb.append("</body>");
        sb.append("</html>");
        return new NanoHTTPD.Response(sb.toString());
    }

    private NanoHTTPD.Response serveAdmin(HttpRouter.RouteRequest request)
    {
        AppIdentityUtil.check(request.method == NanoHTTPD.Method.GET);

        // The array is sized from the key set and filled in its iteration order, one ModuleSetting
        // per flag. It is then handed to the Mustache admin template through ArgumentHolder.
        Set<String> keys = DebugFlagStore.getInstance().getKeys();
        Object[] settings = new Object[keys.size()];
        int i = 0;
        for (String key : keys) {
            Boolean value = DebugFlagStore.getInstance().getFlag(key);
            settings[i++] = new ModuleSetting(this, key, value);
        }

        String tpl = AppIdentityUtil.readRawString(BaseApp.gContext, R.raw.admin_tpl);
        String outText = Mustache.compiler().compile(tpl).execute(new ArgumentHolder(this, settings));

        return new NanoHTTPD.Response(outText);
    }

    private NanoHTTPD.Response suicide(HttpRouter.RouteRequest request)
    {
        BreakPad.suicide();
        // The empty reply is sent only if BreakPad.suicide returns.
        return new NanoHTTPD.Response("");
    }

    private NanoHTTPD.Response dumpStack(HttpRouter.RouteRequest request)
    {
        // SIGQUIT sent to its own pid makes the Android runtime write all thread stacks to the ANR
        // traces file, which the reply points to; the process keeps running.
        android.os.Process.sendSignal(android.os.Process.myPid(), android.os.Process.SIGNAL_QUIT);
        return new NanoHTTPD.Response("check /data/anr/traces.txt");
    }

    private NanoHTTPD.Response setSwitch(HttpRouter.RouteRequest request)
    {
        // Boolean.parseBoolean is true only for "true" in any letter case, so state=yes or a
        // missing state stores false. The reply becomes 1 once the flag is stored.
        String resp = "0";
        String key = request.parameters.get("name");
        String value = request.parameters.get("state");
        try {
            Boolean boolValue = Boolean.parseBoolean(value);
            DebugFlagStore.getInstance().setFlag(key, boolValue);
            resp = "1";
        } catch (Exception e) {
            e.printStackTrace();
            AppIdentityUtil.check(false);
        }

        return new NanoHTTPD.Response(resp);
    }

    private NanoHTTPD.Response runGc(HttpRouter.RouteRequest request)
    {
        System.gc();
        return new NanoHTTPD.Response("1");
    }

    private NanoHTTPD.Response memoryStatus(HttpRouter.RouteRequest request)
    {
        // Samples CPU usage and picks a value by the URI's ending. /api/status/cpu/current gives
        // the process percent and .../system gives the system percent, truncated by the int cast,
        // so 37.9 becomes "37". Any other ending fails the check, with usedPct still 0.
        CpuUsageMonitor monitor = CpuUsageMonitor.getInstance();
        CpuUsageMonitor.CpuUsage usage = monitor.sampleUsage();

        Integer usedPct = 0;
        String uri = request.uri;

        if (uri.endsWith("current")) {
            usedPct = (int)usage.processPercent;
        } else if (uri.endsWith("system")) {
            usedPct = (int)usage.systemPercent;
        } else {
            AppIdentityUtil.check(false);
        }

        return new NanoHTTPD.Response(usedPct.toString());
    }

    private NanoHTTPD.Response setLogLevel(HttpRouter.RouteRequest request)
    {
        // With a level letter v, d, i, w, e or a, sets Logger4.level to the matching Log constant
        // and replies "0"; for example, level=w stores Log.WARN, which is 5. An unknown letter
        // replies "1" and keeps the level. Without a level it replies with the current number,
        // such as "4" for INFO.
        NanoHTTPD.Response resp = null;

        String value = request.parameters.get("level");
        if (!StringUtils3.isEmpty(value)) {
            // reset current level
            resp = new NanoHTTPD.Response("0");

            int logLevel = Log.INFO;
            // The do/while(false) is a block to break out of once a letter matches; falling
            // through to the end marks the letter as unknown.
            do {
                if (value.equals("v")) {
                    logLevel = Log.VERBOSE;
                    break;
                }
                if (value.equals("d")) {
                    logLevel = Log.DEBUG;
                    break;
                }
                if (value.equals("i")) {
                    logLevel = Log.INFO;
                    break;
                }
                if (value.equals("w")) {
                    logLevel = Log.WARN;
                    break;
                }
                if (value.equals("e")) {
                    logLevel = Log.ERROR;
                    break;
                }
                if (value.equals("a")) {
                    logLevel = Log.ASSERT;
                    break;
                }

                // 0 works as a marker because every Log priority constant is above it.
                logLevel = 0;
                resp = new NanoHTTPD.Response("1");
            } while (false);

            if (logLevel != 0) {
                Logger4.level = logLevel;
            }

        } else {
            // just report log status
            resp = new NanoHTTPD.Response(Integer.toString(Logger4.level));
        }

        return resp;
    }

    public static boolean isNeedStart()
    {
        // Called while BaseApp registers modules, so debuggable and snapshot builds always get the
        // server, and other builds get it only through the extended config.
        return AppEnvironment.debuggable || AppEnvironment.snapshot || isHttpdEnabled();
    }

    private static boolean isHttpdEnabled()
    {
        boolean result = false;
        // No JSON, a missing key or a non-boolean value all leave the server off;
        // JSONObject.getBoolean also accepts the strings "true" and "false".
        JSONObject json = BaseApp.gArkExtConfig.getJson();
        if (json != null) {
            result = false;
            try {
                result = json.getBoolean("httpd_enable");
            } catch (JSONException e) {
                // missing or non-boolean value: keep it disabled
            }
        }
        return result;
    }
}
