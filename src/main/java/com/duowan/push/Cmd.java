/*
 * Holds three strings (type, msg, from) and an optional nested Subcmd, serialized under Jce tags 0
 * to 3. writeTo skips null fields and readFrom reads every tag as optional, so any subset of
 * fields can travel. The Subcmd template used while decoding is a static field shared by all Cmd
 * instances. Cmd itself is nested by AdminMsg and ProxyMsg.
 */
package com.duowan.push;

import app.core.JceDisplayer;
import app.core.JceInputStream;
import app.core.JceOutputStream;
import app.core.JceStruct;
import app.core.JceUtil;

public final class Cmd extends JceStruct implements Cloneable {
    public String getStructName(){
        return "push.Cmd";
    }

    public String getFullName(){
        return "com.duowan.push.Cmd";
    }

    public String type = "";
    public String msg = "";
    public String from = "";
    public Subcmd subcmd = null;

    /**
     * Sends the initial field values through the setters, so a fresh Cmd has three empty strings
     * and no subcmd.
     */
    public Cmd() {
        setType(this.type);
        setMsg(this.msg);
        setFrom(this.from);
        setSubcmd(this.subcmd);
    }

    public Cmd(String type, String msg, String from, Subcmd subcmd) {
        setType(type);
        setMsg(msg);
        setFrom(from);
        setSubcmd(subcmd);
    }


    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    public String getFrom() {
        return this.from;
    }

    public void setFrom(String from) {
        this.from = from;
    }


    public Subcmd getSubcmd() {
        return this.subcmd;
    }

    public void setSubcmd(Subcmd subcmd) {
        this.subcmd = subcmd;
    }


    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        // Returns false for null, casts anything else to Cmd without checking, and requires all
        // four fields to match via JceUtil.equals.
        Cmd other = (Cmd) obj;
        return (true && JceUtil.equals(this.type, other.type)) && (true && JceUtil.equals(this.msg, other.msg)) && (true && JceUtil.equals(this.from, other.from)) && (true && JceUtil.equals(this.subcmd, other.subcmd));
    }

    @Override
    public int hashCode() {
        // No key fields are defined for this struct, so hashing is unsupported
        try {
            // Prints a stack trace on every call and returns the constant 0.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    // Template instance used when reading the nested struct
    static Subcmd defaultSubcmd;

    /**
     * Does nothing to subcmd itself; if super.clone() throws, the result is null.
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
        // Four independent null checks, e.g. type "t" with msg and from null and a subcmd set
        // writes tags 0 and 3.
        if (null != this.type) {
            os.write(this.type, 0);
        }
        if (null != this.msg) {
            os.write(this.msg, 1);
        }
        if (null != this.from) {
            os.write(this.from, 2);
        }
        if (null != this.subcmd) {
            os.write(this.subcmd, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        setType(is.read(0, false));
        setMsg(is.read(1, false));
        setFrom(is.read(2, false));

        // The template is built on first use and reused by later reads.
        if (null == defaultSubcmd) {
            defaultSubcmd = new Subcmd();
        }
        setSubcmd((Subcmd) is.read(defaultSubcmd, 3, false));

    }

    @Override
    public void appendTo(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.append(this.type, "type");
        displayer.append(this.msg, "msg");
        displayer.append(this.from, "from");
        displayer.append(this.subcmd, "subcmd");
    }
}
