/*
 * Builds WupPackets for a servant and function, filling the payload along with the app version,
 * device model and OS release that each new packet carries.
 */
package app.core;

import android.os.Build;

import com.duowan.ark.app.BaseApp;

public class WupRequestFactory {
    public static final String AUTH_FUNC = "Auth";
    public static final String MSG_HANDLE_FUNC = "MsgHandle";

    public static WupPacket createAuthRequest(String funcName, JceStruct request) {
        return createRequest(AUTH_FUNC, funcName, request);
    }

    public static WupPacket createRequest(String servantName, String funcName, JceStruct request) {
        WupPacket packet = new WupPacket();
        packet.init();
        packet.setServantName(servantName);
        packet.setFuncName(funcName);
        // A null payload is stored as an empty string.
        packet.put("request", request == null ? "" : request);
        packet.put("version", VersionUtil.getVersion(BaseApp.gContext));
        packet.put("platform", Build.MODEL);
        packet.put("os", Build.VERSION.RELEASE);
        return packet;
    }

    /**
     * An existing packet keeps its version, platform and os entries; only the servant, function
     * and payload change.
     */
    public static WupPacket fillRequest(WupPacket packet, String servantName, String funcName, JceStruct request) {
        if (packet == null) {
            packet = createRequest(servantName, funcName, request);
        } else {
            packet.setServantName(servantName);
            packet.setFuncName(funcName);
            packet.put("request", request);
        }
        return packet;
    }
}
