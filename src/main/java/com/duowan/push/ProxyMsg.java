/*
 * Pairs an int fd with a nested Cmd and encodes them under Jce tags 0 and 1. fd is always written,
 * cmd only when non-null, and both are read as optional. Its static Cmd template is separate from
 * the one in AdminMsg.
 */
package com.duowan.push;

import app.core.JceDisplayer;
import app.core.JceInputStream;
import app.core.JceOutputStream;
import app.core.JceStruct;
import app.core.JceUtil;

public final class ProxyMsg extends JceStruct implements Cloneable {
    public String getStructName(){
        return "push.ProxyMsg";
    }

    public String getFullName(){
        return "com.duowan.push.ProxyMsg";
    }

    public int fd = 0;
    public Cmd cmd = null;

    /**
     * Leaves fd at 0 and cmd null by passing the initial values through the setters.
     */
    public ProxyMsg() {
        setFd(this.fd);
        setCmd(this.cmd);
    }

    public ProxyMsg(int fd, Cmd cmd) {
        setFd(fd);
        setCmd(cmd);
    }


    public int getFd() {
        return this.fd;
    }

    public void setFd(int fd) {
        this.fd = fd;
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
        // A null argument gives false; anything else is cast to ProxyMsg unchecked and fd and cmd
        // compared with JceUtil.equals.
        ProxyMsg other = (ProxyMsg) obj;
        return (true && JceUtil.equals(this.fd, other.fd)) && (true && JceUtil.equals(this.cmd, other.cmd));
    }

    @Override
    public int hashCode() {
        // No key fields are defined for this struct, so hashing is unsupported
        try {
            // Every call prints a stack trace and returns 0.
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
        os.write(this.fd, 0);
        if (null != this.cmd) {
            os.write(this.cmd, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // fd keeps its current value when tag 0 is absent; the Cmd template is made on the first
        // read and shared by all ProxyMsg instances.
        setFd(is.read(this.fd, 0, false));

        if (null == defaultCmd) {
            defaultCmd = new Cmd();
        }
        setCmd((Cmd) is.read(defaultCmd, 1, false));

    }

    @Override
    public void appendTo(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.append(this.fd, "fd");
        displayer.append(this.cmd, "cmd");
    }
}
