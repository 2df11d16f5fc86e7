/*
 * Sub-command struct pairing a type string with a message string and moving them through a Jce
 * stream under tags 0 and 1. Each field is written only when non-null and read back as optional,
 * so either may be missing from the stream; equals, clone and display work on the same pair.
 */
package com.duowan.push;

import app.core.JceDisplayer;
import app.core.JceInputStream;
import app.core.JceOutputStream;
import app.core.JceStruct;
import app.core.JceUtil;

public final class Subcmd extends JceStruct implements Cloneable {

    public String type = "";

    public String msg = "";

    public String getShortName() {
        return "push.Subcmd";
    }

    public String getFullName() {
        return "com.duowan.push.Subcmd";
    }

    /**
     * Both fields start as empty strings.
     */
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

    /**
     * Equal only when both type and msg match through JceUtil.equals; a null argument yields
     * false.
     */
    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        Subcmd t = (Subcmd) o;
        return (JceUtil.equals(this.type, t.type)) && (JceUtil.equals(this.msg, t.msg));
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
        if (null != type) {
            _os.write(type, 0);
        }
        if (null != msg) {
            _os.write(msg, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Both tags are optional, so a stream lacking tag 0 or 1 still decodes.
        setType(_is.readString(0, false));
        setMsg(_is.readString(1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.msg, "msg");
    }

}
