/*
 * Stores push notification switches as bits of one int preference. It also keeps a bounded history
 * of received push message ids as a bracketed string preference. Each setPushBitN and isPushBitN
 * pair sets or tests one power-of-two bit through setPushMask and hasPushMask. Every call reads
 * the current value fresh from PreferenceStore. With no stored mask, every bit counts as enabled.
 */
package app.core;

import android.text.TextUtils;

import com.duowan.ark.app.BaseApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PushMaskUtil {

    public static void setPushBit1(boolean enable) {
        setPushMask(1, enable);
    }

    public static boolean isPushBit1() {
        return hasPushMask(1);
    }

    public static void setPushBit2(boolean enable) {
        setPushMask(2, enable);
    }

    public static boolean isPushBit2() {
        return hasPushMask(2);
    }

    public static void setPushBit8(boolean enable) {
        setPushMask(8, enable);
    }

    public static boolean isPushBit8() {
        return hasPushMask(8);
    }

    public static void setPushBit4(boolean enable) {
        setPushMask(4, enable);
    }

    public static boolean isPushBit4() {
        return hasPushMask(4);
    }

    public static void setPushBit16(boolean enable) {
        setPushMask(16, enable);
    }

    public static boolean isPushBit16() {
        return hasPushMask(16);
    }

    public static void setPushMask(int mask, boolean enable) {
        PreferenceStore prefs = PreferenceStore.getInstance(BaseApp.gContext);
        // The default Integer.MAX_VALUE has all 31 low bits set. Example: clearing 2 from the
        // default stores MAX_VALUE & ~2, after which hasPushMask(2) is false and the other bits
        // stay true.
        int bits = prefs.getInt(PushConfig.KEY_PUSH_MASK, Integer.MAX_VALUE);
        prefs.putInt(PushConfig.KEY_PUSH_MASK, enable ? bits | mask : bits & ~mask);
    }

    public static boolean hasPushMask(int mask) {
        PreferenceStore prefs = PreferenceStore.getInstance(BaseApp.gContext);
        int bits = prefs.getInt(PushConfig.KEY_PUSH_MASK, Integer.MAX_VALUE);
        // Requires every bit of mask to be set, so a combined mask such as 3 is true only when
        // both 1 and 2 are enabled.
        return (bits & mask) == mask;
    }

    public static int getPushMask() {
        PreferenceStore prefs = PreferenceStore.getInstance(BaseApp.gContext);
        return prefs.getInt(PushConfig.KEY_PUSH_MASK, Integer.MAX_VALUE);
    }

    /**
     * Appends at the end and drops the oldest entry first once ten are stored, so at most
     * MAX_MSG_IDS ids are kept.
     */
    public static void recordPushMsgId(String msgId) {
        List<String> msgIds = getPushMsgIds();
        if (msgIds.size() >= PushConfig.MAX_MSG_IDS) {
            msgIds.remove(0);
        }
        msgIds.add(msgId);
        // List.toString gives "[a, b]", the format that getPushMsgIds strips apart again; ids must
        // contain no commas or spaces to round-trip.
        String msgIdsStr = msgIds.toString();
        PreferenceStore prefs = PreferenceStore.getInstance(BaseApp.gContext);
        prefs.putString(PushConfig.KEY_PUSH_MSG_ID, msgIdsStr);
    }

    public static List<String> getPushMsgIds() {
        PreferenceStore prefs = PreferenceStore.getInstance(BaseApp.gContext);
        String str = prefs.getString(PushConfig.KEY_PUSH_MSG_ID, "[]");
        // Strips the brackets and all spaces. Example: "[a, b]" becomes "a,b" and splits into a
        // and b.
        if (!TextUtils.isEmpty(str)) {
            str = str.substring(1, str.length() - 1).replaceAll(" ", "");
        }
        // Copied into a new ArrayList because Arrays.asList is fixed-size, and recordPushMsgId
        // needs remove and add.
        return new ArrayList<String>(Arrays.asList(str.split(",")));
    }

    public static boolean hasPushMsgId(String msgId) {
        return getPushMsgIds().contains(msgId);
    }

}
