package com.duowan.push;

import app.core.bah;
import app.core.baj;
import app.core.bak;
import app.core.bal;
import app.core.bam;

/**
 * A pair of strings, type and msg. Either may be null and is then left out when writing.
 */
public final class Subcmd extends bal implements Cloneable {

    public String type = "";

    public String msg = "";

    public String getShortName() {
        return "push.Subcmd";
    }

    public String getFullName() {
        return "com.duowan.push.Subcmd";
    }

    public Subcmd() {
        setType(this.type);
        setMsg(this.msg);
    }

    public Subcmd(String type, String msg) {
        setType(type);
        setMsg(msg);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        Subcmd t = (Subcmd) o;
        return (bam.a(this.type, t.type)) && (bam.a(this.msg, t.msg));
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
        // type goes under 0 and msg under 1, each only when non-null.
        if (null != type) {
            _os.c(type, 0);
        }
        if (null != msg) {
            _os.c(msg, 1);
        }
    }

    @Override
    public void a(baj _is) {
        // Both reads pass false as the last argument, since the writer may omit either field. Keep
        // 0 and 1 equal to the writer's numbers.
        setType(_is.a(0, false));
        setMsg(_is.a(1, false));
    }

    @Override
    public void a(StringBuilder _os, int _level) {
        bah _ds = new bah(_os, _level);
        _ds.a(this.type, "type");
        _ds.a(this.msg, "msg");
    }

}
