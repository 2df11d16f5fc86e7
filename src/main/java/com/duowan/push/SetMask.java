/*
 * 设置mask值 request: carries a device identifier string (imei) and an integer business mask, and
 * moves them to and from a Jce stream under tags 0 and 1. writeTo skips imei when it is null but
 * always writes the mask, while readFrom treats both tags as optional. equals, clone and display
 * cover the same two fields.
 */
package com.duowan.push;

import app.core.JceDisplayer;
import app.core.JceInputStream;
import app.core.JceOutputStream;
import app.core.JceStruct;
import app.core.JceUtil;

/**
 * 设置mask值
 */
public final class SetMask extends JceStruct implements Cloneable {

    public String imei = "";

    /**
     * 业务mask值
     */
    public int mask = 0;

    public String getShortName() {
        return "push.SetMask";
    }

    public String getFullName() {
        return "com.duowan.push.SetMask";
    }

    /**
     * Starts with imei empty and mask 0.
     */
    public SetMask() {
        setImei(this.imei);
        setMask(this.mask);
    }

    public SetMask(String imei, int mask) {
        setImei(imei);
        setMask(mask);
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getMask() {
        return mask;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        SetMask t = (SetMask) o;
        return (JceUtil.equals(this.imei, t.imei)) && (JceUtil.equals(this.mask, t.mask));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public java.lang.Object clone() {
        java.lang.Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != imei) {
            _os.write(imei, 0);
        }
        // The int is always written, so a mask of 0 still appears under tag 1.
        _os.write(mask, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        setImei(_is.readString(0, false));
        // The current mask is handed to the stream together with tag 1; on a fresh instance that
        // value is 0.
        setMask(_is.read(mask, 1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.imei, "imei");
        _ds.display(this.mask, "mask");
    }

}
