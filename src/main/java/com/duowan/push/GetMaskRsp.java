/*
 * Carries one int mask, always written at Jce tag 0 and read back as optional.
 */
package com.duowan.push;

import app.core.JceDisplayer;
import app.core.JceInputStream;
import app.core.JceOutputStream;
import app.core.JceStruct;
import app.core.JceUtil;

public final class GetMaskRsp extends JceStruct implements Cloneable {
    public String getStructName(){
        return "push.GetMaskRsp";
    }

    public String getFullName(){
        return "com.duowan.push.GetMaskRsp";
    }

    public int mask = 0;

    /**
     * Passes the initial mask of 0 through the setter.
     */
    public GetMaskRsp() {
        setMask(this.mask);
    }

    public GetMaskRsp(int mask) {
        setMask(mask);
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
        // Null yields false; other arguments are cast to GetMaskRsp without a check and their
        // masks compared.
        GetMaskRsp other = (GetMaskRsp) obj;
        return (true && JceUtil.equals(this.mask, other.mask));
    }

    @Override
    public int hashCode() {
        // No key fields are defined for this struct, so hashing is unsupported
        try {
            // Prints a stack trace and returns 0 on every call.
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
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // An int has no null case, so tag 0 is emitted even when mask is 0.
        os.write(this.mask, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The current mask is the fallback, so input without tag 0 leaves it unchanged, e.g. 0 on
        // a fresh instance.
        setMask(is.read(this.mask, 0, false));

    }

    @Override
    public void appendTo(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.append(this.mask, "mask");
    }
}
