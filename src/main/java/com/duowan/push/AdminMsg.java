/*
 * Carries a value string, a type string and a nested Cmd, and moves them to and from the Jce
 * tagged format through writeTo and readFrom. Both methods use tags 0, 1 and 2 in the same order,
 * so a change to one must be matched in the other. appendTo prints the same three fields for
 * display.
 */
package com.duowan.push;

import app.core.JceDisplayer;
import app.core.JceInputStream;
import app.core.JceOutputStream;
import app.core.JceStruct;
import app.core.JceUtil;

public final class AdminMsg extends JceStruct implements Cloneable {
    public String getStructName(){
        return "push.AdminMsg";
    }

    public String getFullName(){
        return "com.duowan.push.AdminMsg";
    }

    public String value = "";
    public String type = "";
    public Cmd cmd = null;

    /**
     * Passes the initializer values back through the setters, so a new instance starts with two
     * empty strings and a null cmd.
     */
    public AdminMsg() {
        setValue(this.value);
        setType(this.type);
        setCmd(this.cmd);
    }

    public AdminMsg(String value, String type, Cmd cmd) {
        setValue(value);
        setType(type);
        setCmd(cmd);
    }


    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }


    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public Cmd getCmd() {
        return this.cmd;
    }

    public void setCmd(Cmd cmd) {
        this.cmd = cmd;
    }


    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        // A null argument gives false; anything else is cast to AdminMsg unchecked, then value,
        // type and cmd are compared with JceUtil.equals.
        AdminMsg other = (AdminMsg) obj;
        return (true && JceUtil.equals(this.value, other.value)) && (true && JceUtil.equals(this.type, other.type)) && (true && JceUtil.equals(this.cmd, other.cmd));
    }

    @Override
    public int hashCode() {
        // No key fields are defined for this struct, so hashing is unsupported
        try {
            // Each call prints a stack trace and returns 0, so every instance hashes alike.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    // Template instance used when reading the nested struct
    static Cmd defaultCmd;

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
        // Null fields are left out, e.g. value "a", type null and a set cmd emit tags 0 and 2
        // only.
        if (null != this.value) {
            os.write(this.value, 0);
        }
        if (null != this.type) {
            os.write(this.type, 1);
        }
        if (null != this.cmd) {
            os.write(this.cmd, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        setValue(is.read(0, false));
        setType(is.read(1, false));

        // The template is made on the first read and shared by all AdminMsg instances.
        if (null == defaultCmd) {
            defaultCmd = new Cmd();
        }
        setCmd((Cmd) is.read(defaultCmd, 2, false));

    }

    @Override
    public void appendTo(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.append(this.value, "value");
        displayer.append(this.type, "type");
        displayer.append(this.cmd, "cmd");
    }
}
