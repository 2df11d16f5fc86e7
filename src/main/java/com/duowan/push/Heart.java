/*
 * Wraps one string field, bit, as a Jce struct under optional tag 0, with a matching text
 * rendering.
 */
package com.duowan.push;

import app.core.JceDisplayer;
import app.core.JceInputStream;
import app.core.JceOutputStream;
import app.core.JceStruct;
import app.core.JceUtil;

public final class Heart extends JceStruct implements Cloneable {
    public String getStructName(){
        return "push.Heart";
    }

    public String getFullName(){
        return "com.duowan.push.Heart";
    }

    public String bit = "";

    /**
     * Runs the empty-string initial value through the setter.
     */
    public Heart() {
        setBit(this.bit);
    }

    public Heart(String bit) {
        setBit(bit);
    }


    public String getBit() {
        return this.bit;
    }

    public void setBit(String bit) {
        this.bit = bit;
    }


    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        // Null returns false; any other argument is cast to Heart unchecked and the bit values are
        // compared with JceUtil.equals.
        Heart other = (Heart) obj;
        return (true && JceUtil.equals(this.bit, other.bit));
    }

    @Override
    public int hashCode() {
        // No key fields are defined for this struct, so hashing is unsupported
        try {
            // Each call prints a stack trace and returns 0.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    @Override
    public Object clone() {
        // If super.clone() throws, o remains null and that null is returned when assertions are
        // off.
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
        // A null bit is not written, so the encoded form then contains no tags.
        if (null != this.bit) {
            os.write(this.bit, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        setBit(is.read(0, false));

    }

    @Override
    public void appendTo(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.append(this.bit, "bit");
    }
}
