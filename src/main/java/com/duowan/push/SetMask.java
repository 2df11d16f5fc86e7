package com.duowan.push;

import app.core.bah;
import app.core.baj;
import app.core.bak;
import app.core.bal;
import app.core.bam;

/**
 * 设置mask值
 */
public final class SetMask extends bal implements Cloneable {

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
     * Each field's default goes through its setter, so a fresh instance holds "" and 0.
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
        return (bam.a(this.imei, t.imei)) && (bam.a(this.mask, t.mask));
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
    public void a(bak _os) {
        // imei is skipped when null. mask is an int and is always handed to the writer under 1.
        if (null != imei) {
            _os.c(imei, 0);
        }
        _os.a(mask, 1);
    }

    @Override
    public void a(baj _is) {
        // Both reads pass false as the last argument. The numbers 0 and 1 must match the writer;
        // changing one side alone makes the two sides disagree.
        setImei(_is.a(0, false));
        setMask(_is.a(mask, 1, false));
    }

    @Override
    public void a(StringBuilder _os, int _level) {
        bah _ds = new bah(_os, _level);
        _ds.a(this.imei, "imei");
        _ds.a(this.mask, "mask");
    }

}
