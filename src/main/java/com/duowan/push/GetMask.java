/*
 * Wraps a single imei string as a Jce struct with one optional tag, 0, written only when imei is
 * non-null.
 */
package com.duowan.push;

import app.core.JceDisplayer;
import app.core.JceInputStream;
import app.core.JceOutputStream;
import app.core.JceStruct;
import app.core.JceUtil;

public final class GetMask extends JceStruct implements Cloneable {
    public String getStructName() {
        return "push.GetMask";
    }

    public String getFullName() {
        return "com.duowan.push.GetMask";
    }

    public String imei = "";

    /**
     * Keeps the empty-string initial imei by passing it through the setter.
     */
    public GetMask() {
        setImei(this.imei);
    }

    public GetMask(String imei) {
        setImei(imei);
    }


    public String getImei() {
        return this.imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }


    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        // A null argument gives false; anything else is cast to GetMask unchecked and the imei
        // values are compared.
        GetMask other = (GetMask) obj;
        return (true && JceUtil.equals(this.imei, other.imei));
    }

    @Override
    public int hashCode() {
        // No key fields are defined for this struct, so hashing is unsupported
        try {
            // Each call logs a stack trace and gives 0.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * Returns null if super.clone() throws and assertions are off.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null imei writes no tag at all.
        if (null != this.imei) {
            os.write(this.imei, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Read as optional, so input without tag 0 still decodes.
        setImei(is.read(0, false));

    }

    @Override
    public void appendTo(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.append(this.imei, "imei");
    }
}
