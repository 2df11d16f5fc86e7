package com.duowan.kiwipad;

import com.duowan.standin.push.PushServerStandIn;
import com.duowan.standin.server.LocalWebServer;
import java.io.File;

/** Starts the stand-in servers once per test JVM, on the sample data folder (src/test/resources/data). */
public final class StandIns {

    private static LocalWebServer web;
    private static PushServerStandIn push;

    private StandIns() {
    }

    public static File dataDir() {
        return new File(StandIns.class.getResource("/data/routes.json").getFile()).getParentFile();
    }

    public static synchronized void start() throws Exception {
        if (web == null) {
            web = LocalWebServer.start(dataDir());
            push = PushServerStandIn.start(dataDir());
        }
    }

    public static PushServerStandIn push() {
        return push;
    }
}
