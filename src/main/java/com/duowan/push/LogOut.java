/*
 * Encodes a logout as an imei string under Jce tag 0 and an int device under tag 1. imei is
 * written without a null check and read as required, while device is read as optional with its
 * current value as the fallback.
 */
package com.duowan.push;

import app.core.JceDisplayer;
import app.core.JceInputStream;
import app.core.JceOutputStream;
import app.core.JceStruct;
import app.core.JceUtil;

public final class LogOut extends JceStruct implements Cloneable {
    public String getStructName(){
        return "push.LogOut";
    }

    public String getFullName(){
        return "com.duowan.push.LogOut";
    }

    public String imei = "";
    public int device = 0;

    /**
     * Passes an empty imei and device 0 through the setters.
     */
    public LogOut() {
        setImei(this.imei);
        setDevice(this.device);
    }

    public LogOut(String imei, int device) {
        setImei(imei);
        setDevice(device);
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
        // Null gives false; other objects are cast to LogOut unchecked, then imei and device must
        // both match.
        LogOut other = (LogOut) obj;
        return (true && JceUtil.equals(this.imei, other.imei)) && (true && JceUtil.equals(this.device, other.device));
    }

    @Override
    public int hashCode() {
        // No key fields are defined for this struct, so hashing is unsupported
        try {
            // Prints a stack trace each time and returns 0.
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
            // Returns null if super.clone() throws and assertions are off.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Both tags are always written; device 0 still emits tag 1.
        os.write(this.imei, 0);
        os.write(this.device, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        setImei(is.read(0, true));
        setDevice(is.read(this.device, 1, false));

    }

    @Override
    public void appendTo(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.append(this.imei, "imei");
        // device appears under the label "Device".
        displayer.append(this.device, "Device");
    }
}
