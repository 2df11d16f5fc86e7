/*
 * Describes a connection by uid, yyid, imei, a device number and a mask, encoded as Jce tags 0 to
 * 4. Unlike the optional uid and yyid, imei is written without a null check and read with the
 * required flag true, while device and mask are always written as ints. appendTo labels device as
 * "Device".
 */
package com.duowan.push;

import app.core.JceDisplayer;
import app.core.JceInputStream;
import app.core.JceOutputStream;
import app.core.JceStruct;
import app.core.JceUtil;

public final class Conn extends JceStruct implements Cloneable {
    public String getStructName(){
        return "push.Conn";
    }

    public String getFullName(){
        return "com.duowan.push.Conn";
    }

    public String uid = "";
    public String yyid = "";
    public String imei = "";
    public int device = 0;
    public int mask = 0;

    /**
     * Pushes the initial values through the setters: three empty strings and zero for device and
     * mask.
     */
    public Conn() {
        setUid(this.uid);
        setYyid(this.yyid);
        setImei(this.imei);
        setDevice(this.device);
        setMask(this.mask);
    }

    public Conn(String uid, String yyid, String imei, int device, int mask) {
        setUid(uid);
        setYyid(yyid);
        setImei(imei);
        setDevice(device);
        setMask(mask);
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


    public int getMask() {
        return this.mask;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }


    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        // Null gives false; otherwise the argument is cast to Conn unchecked and all five fields
        // must match through JceUtil.equals.
        Conn other = (Conn) obj;
        return (true && JceUtil.equals(this.uid, other.uid)) && (true && JceUtil.equals(this.yyid, other.yyid)) && (true && JceUtil.equals(this.imei, other.imei)) && (true && JceUtil.equals(this.device, other.device)) && (true && JceUtil.equals(this.mask, other.mask));
    }

    @Override
    public int hashCode() {
        // No key fields are defined for this struct, so hashing is unsupported
        try {
            // Every call prints a stack trace and returns 0.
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
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // Reached only if super.clone() refuses; o is then null and returned unless assertions
            // are on.
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // uid and yyid are skipped when null, e.g. uid null, yyid "y", imei "i", device 2, mask 5
        // writes tags 1, 2, 3 and 4.
        if (null != this.uid) {
            os.write(this.uid, 0);
        }
        if (null != this.yyid) {
            os.write(this.yyid, 1);
        }
        os.write(this.imei, 2);
        os.write(this.device, 3);
        os.write(this.mask, 4);
    }

    @Override
    public void readFrom(JceInputStream is) {
        setUid(is.read(0, false));
        setYyid(is.read(1, false));
        // imei is the only required tag here; device and mask pass their current values as the
        // fallback for a missing tag.
        setImei(is.read(2, true));
        setDevice(is.read(this.device, 3, false));
        setMask(is.read(this.mask, 4, false));

    }

    @Override
    public void appendTo(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.append(this.uid, "uid");
        displayer.append(this.yyid, "yyid");
        displayer.append(this.imei, "imei");
        displayer.append(this.device, "Device");
        displayer.append(this.mask, "mask");
    }
}
