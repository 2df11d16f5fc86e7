/*
 * Sends protocol requests through the ProtoSdkManager session and turns incoming packets of proto
 * type 0 into events for registered listeners, via a PacketDispatcher that calls back notifyEvent.
 * Adding, removing and notifying listeners all lock on this instance. initSystem assembles a
 * device profile packet from telephony, build and session data and submits it. getToken and
 * syncServerTime delegate to UAuth, and sha1Hex returns a lowercase hex SHA-1 digest as bytes.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.SparseArray;

import com.duowan.mobile.uauth.UAuth;
import com.bratevik.base.YYSdkService;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;

public class LoginImpl implements LoginService {

    ArrayList<EventListener> listeners = new ArrayList<EventListener>();

    /**
     * Given this instance so its handlers can reach notifyEvent and the session field.
     */
    PacketDispatcher dispatcher = new PacketDispatcher(this);

    ProtoSdkManager session;

    public LoginImpl(ProtoSdkManager manager) {
        session = manager;
    }


    /**
     * Packets of any other proto type are dropped without notice.
     */
    public void onPacket(int protoType, int opCode, byte[] data) {

        if (protoType == 0) {
            dispatcher.dispatch(protoType, opCode, data);
        }

    }


    @Override
    public int submit(ProtoRequest e) {
        // A result of -1 means nothing was sent because the request or the session was null.
        int rtnCookie = -1;
        if (e != null && session != null) {
            rtnCookie = session.sendRequest(e);
        }

        return rtnCookie;
    }


    @Override
    public void addListener(EventListener l) {
        if (l != null) {
            synchronized (this) {
                // The contains check runs inside the lock, so two threads adding the same listener
                // at once still register it only once.
                if (l != null && !listeners.contains(l)) {
                    Log.i("LoginImp", "watch");
                    // the same listener should not added twice.
                    listeners.add(l);
                }
            }
        }
    }


    @Override
    public void removeListener(EventListener l) {
        synchronized (this) {
            if (l != null && listeners.contains(l)) {
                listeners.remove(l);
            }
        }
    }


    /**
     * Calls every listener in registration order on the caller's thread while holding the lock; a
     * null event is ignored.
     */
    public void notifyEvent(SdkEvent e) {
        if (e != null) {
            synchronized (this) {
                Iterator<EventListener> iter = listeners.iterator();
                while (iter.hasNext()) {
                    iter.next().onEvent(e);
                }
            }
        }
    }

    /**
     * Packet fields are repurposed: age holds the MNC, level the MCC, timestamp the session
     * sequence number, nick the device ID, sign the model, intro the OS release, and badge the
     * session extra bytes.
     */
    public void initSystem() {
        TelephonyManager tm = (TelephonyManager) session.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // 获取imsi
        int imsi_mcc = session.getContext().getResources().getConfiguration().mcc;
        int imsi_mnc = session.getContext().getResources().getConfiguration().mnc;

        Messages2.ProfilePacket pkt = new Messages2.ProfilePacket((byte) 0,
                YYSdkService.a(session.getContext()));
        pkt.age = imsi_mnc;
        pkt.level = imsi_mcc;
        pkt.timestamp = session.getSeqNo();
        pkt.avatar = session.getAuthBytes();
        pkt.photo = session.getTicketBytes();
        pkt.badge = session.getExtraBytes();
        String id = tm.getDeviceId();

        // 获取IMEI号
        if (id != null)
            pkt.nick = id;

        // 获取手机型号
        String ModelInfo = Build.MODEL;
        if (ModelInfo != null)
            pkt.sign = ModelInfo;

        String SystemVersionInfo = Build.VERSION.RELEASE;

        if (SystemVersionInfo != null)
            pkt.intro = SystemVersionInfo;

        // The fallback joins the storage root and the log file name with no separator added; e.g.
        // root /sdcard and name /x.log give the bytes of /sdcard/x.log.
        if (pkt.badge == null) {
            String logFilePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            String logFileName = FileLogger.getLogFileName();

            if (logFilePath != null && logFileName != null) {
                pkt.badge = (logFilePath + logFileName).getBytes();
            }
        }

        // Copies each entry of the session's sparse array into the packet's extras under the same
        // key.
        SparseArray<byte[]> extra = session.getExtraBlobs();
        for (int i = 0; i < extra.size(); i++) {
            int key = extra.keyAt(i);
            pkt.extras.put(key, extra.get(key));
        }

        Log.i("YYSDK", "systemInit  DeviceId(IMEI)= " + pkt.nick
                + " IMSI MCC (Mobile Country Code)= " + pkt.level
                + " IMSI MNC (Mobile Network Code)= " + pkt.age
                + " terminalType=" + pkt.timestamp + " phone model= "
                + pkt.sign + " phone system ver=" + pkt.intro
                + " logFilePath=" + (pkt.badge != null ? new String(pkt.badge) : null));

        // The cookie returned by submit is discarded.
        submit(pkt);
    }

    @Override
    public byte[] getToken() {
        return UAuth.getTokenB("linkd");
    }

    @Override
    public void syncServerTime(int serverTime) {
        UAuth.synServerTime(serverTime);
    }


    /**
     * Hex-encodes the SHA-1 digest of the password's default-charset bytes into 40 ASCII bytes, or
     * returns null if SHA-1 is unavailable.
     */
    @Override
    public byte[] sha1Hex(String passwd) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("sha-1");
            int iAuthLen = passwd.getBytes().length;
            byte[] bArrAuth = passwd.getBytes();
            if (iAuthLen > 0) {
                messageDigest.update(bArrAuth, 0, iAuthLen);
            }
            byte[] bArrSha1Info = null;
            bArrSha1Info = messageDigest.digest();
            byte[] bArrSha1Hex = null;
            byte[] bArrSha1HexTab = new byte["0123456789abcdef".length()];
            bArrSha1HexTab = "0123456789abcdef".getBytes();
            bArrSha1Hex = new byte[40];
            // Each of the 20 digest bytes gives two characters, high nibble first. Masking before
            // the shift keeps signed bytes in 0..15, so (byte)0x3A gives '3' then 'a', and
            // (byte)0xF0 gives 'f' then '0'.
            for (int iIndex = 0; iIndex < 20; ++iIndex) {
                bArrSha1Hex[iIndex * 2] =
                        bArrSha1HexTab[(bArrSha1Info[iIndex] & 0xF0) >> 4];
                bArrSha1Hex[iIndex * 2 + 1] =
                        bArrSha1HexTab[(bArrSha1Info[iIndex] & 0x0F)];
            }
            return bArrSha1Hex;
        } catch (NoSuchAlgorithmException e) {
            Log.e("YYSDK", "morgan getPasswdSha1 exception");
            e.printStackTrace();
            return null;
        }
    }
}
