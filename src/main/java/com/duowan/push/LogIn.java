/*
 * Encodes a login as uid, yyid, imei and a device number under Jce tags 0 to 3. uid and yyid are
 * optional and skipped when null, while imei is written unconditionally and read as required.
 * device is an int always written and read with its current value as the fallback.
 */
package com.duowan.push;

import app.core.JceDisplayer;
import app.core.JceInputStream;
import app.core.JceOutputStream;
import app.core.JceStruct;
import app.core.JceUtil;

public final class LogIn extends JceStruct implements Cloneable {
    public String getStructName(){
        return "push.LogIn";
    }

    public String getFullName(){
        return "com.duowan.push.LogIn";
    }

    public String uid = "";
    public String yyid = "";
    public String imei = "";
    public int device = 0;

    /**
     * Sends the initial values through the setters, giving three empty strings and device 0.
     */
    public LogIn() {
        setUid(this.uid);
        setYyid(this.yyid);
        setImei(this.imei);
        setDevice(this.device);
    }

    public LogIn(String uid, String yyid, String imei, int device) {
        setUid(uid);
        setYyid(yyid);
        setImei(imei);
        setDevice(device);
    }


    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


    public String getYyid() {
        return this.yyid;
    }

    public void setYyid(String yyid) {
        this.yyid = yyid;
    }


    public String getImei() {
        return this.imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }


    public int getDevice() {
        return this.device;
    }

    public void setDevice(int device) {
        this.device = device;
    }


    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        // Returns false for null, casts any other argument to LogIn without a check, and compares
        // all four fields via JceUtil.equals.
        LogIn other = (LogIn) obj;
        return (true && JceUtil.equals(this.uid, other.uid)) && (true && JceUtil.equals(this.yyid, other.yyid)) && (true && JceUtil.equals(this.imei, other.imei)) && (true && JceUtil.equals(this.device, other.device));
    }

    @Override
    public int hashCode() {
        // No key fields are defined for this struct, so hashing is unsupported
        try {
            // Every call prints a stack trace and returns the same 0.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    @Override
    public Object clone() {
        Object o = null;
        try {
            // Failure here leaves o null, which is returned when assertions are disabled.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // For example uid "u", yyid null, imei "i", device 1 writes tags 0, 2 and 3.
        if (null != this.uid) {
            os.write(this.uid, 0);
        }
        if (null != this.yyid) {
            os.write(this.yyid, 1);
        }
        os.write(this.imei, 2);
        os.write(this.device, 3);
    }

    @Override
    public void readFrom(JceInputStream is) {
        setUid(is.read(0, false));
        setYyid(is.read(1, false));
        // imei is the one tag read with the required flag true.
        setImei(is.read(2, true));
        setDevice(is.read(this.device, 3, false));

    }

    @Override
    public void appendTo(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.append(this.uid, "uid");
        displayer.append(this.yyid, "yyid");
        displayer.append(this.imei, "imei");
        // Shown under the label "Device", not the field name.
        displayer.append(this.device, "Device");
    }
}
