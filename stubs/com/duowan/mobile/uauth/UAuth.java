// Stands in for the UAuth sign-in token library (com.duowan.mobile.uauth, a native SDK no registry
// serves). The sign-in server hands the app a ticket (setTicket); every token is derived from it:
// Base64 (URL-safe, no padding) of "<purpose>:<first>:<second>:<third>:<seconds>", where purpose is
// the app id, "web", "<method> <uri>" or the B-token name, first/second/third are the ticket's
// parts and seconds the server time (local time corrected by synServerTime). A local server that
// knows the signed-in account can decode and check it. Before sign-in every token is empty.
package com.duowan.mobile.uauth;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class UAuth {
    private static String ticketFirst;
    private static String ticketSecond;
    private static int ticketThird;
    private static long serverTimeOffsetSeconds;

    public static synchronized void setTicket(String first, String second, int third) {
        ticketFirst = first;
        ticketSecond = second;
        ticketThird = third;
    }

    public static synchronized void synServerTime(int serverTimeSeconds) {
        serverTimeOffsetSeconds = serverTimeSeconds - System.currentTimeMillis() / 1000;
    }

    public static String getToken(String appId) {
        return token(appId);
    }

    public static String getWebToken() {
        return token("web");
    }

    public static String getToken2(String method, String uri) {
        return token(method + " " + uri);
    }

    public static byte[] getTokenB(String name) {
        return token(name).getBytes(StandardCharsets.UTF_8);
    }

    private static synchronized String token(String purpose) {
        if (ticketFirst == null) {
            return "";
        }
        long seconds = System.currentTimeMillis() / 1000 + serverTimeOffsetSeconds;
        String plain = purpose + ":" + ticketFirst + ":" + ticketSecond + ":" + ticketThird + ":" + seconds;
        return Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
