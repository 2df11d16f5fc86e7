/*
 * 上报token接口 payload: reports a device identifier (imei) together with a token, carried as Jce tag
 * 0 (imei) and tag 1 (token). writeTo leaves out any null field and readFrom reads both as
 * optional, so the tag numbers in the two methods must stay the same. equals compares both strings
 * and display prints them under their field names.
 */
package com.duowan.push;

import app.core.JceDisplayer;
import app.core.JceInputStream;
import app.core.JceOutputStream;
import app.core.JceStruct;
import app.core.JceUtil;

/**
 * 上报token接口
 */
public final class TokenUp extends JceStruct implements Cloneable {

    /**
     * 手机信息
     */
    public String imei = "";

    /**
     * token
     */
    public String token = "";

    public String getShortName() {
        return "push.TokenUp";
    }

    public String getFullName() {
        return "com.duowan.push.TokenUp";
    }

    public TokenUp() {
        setImei(this.imei);
        setToken(this.token);
    }

    /**
     * Values pass through the setters unchanged; a null is accepted here and is then not written
     * by writeTo.
     */
    public TokenUp(String imei, String token) {
        setImei(imei);
        setToken(token);
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        TokenUp t = (TokenUp) o;
        return (JceUtil.equals(this.imei, t.imei)) && (JceUtil.equals(this.token, t.token));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * If super.clone throws, null is returned unless assertions are enabled.
     */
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
        if (null != token) {
            _os.write(token, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Reading the same tags that writeTo emits lets an encode followed by a decode restore
        // both fields.
        setImei(_is.readString(0, false));
        setToken(_is.readString(1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.imei, "imei");
        _ds.display(this.token, "token");
    }

}
