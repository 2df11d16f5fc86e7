/*
 * Carries an imei, an int fd and a nested PushMsg, encoded as Jce tags 0, 1 and 2. imei and
 * pushMsg are skipped when null, while fd is always written, and every tag is read as optional.
 * appendTo shows pushMsg under the label "pm".
 */
package com.duowan.push;

import app.core.JceDisplayer;
import app.core.JceInputStream;
import app.core.JceOutputStream;
import app.core.JceStruct;
import app.core.JceUtil;

public final class ProxyPush extends JceStruct implements Cloneable {
    public String getStructName(){
        return "push.ProxyPush";
    }

    public String getFullName(){
        return "com.duowan.push.ProxyPush";
    }

    public String imei = "";
    public int fd = 0;
    public PushMsg pushMsg = null;

    /**
     * Routes the initial values through the setters: empty imei, fd 0 and no pushMsg.
     */
    public ProxyPush() {
        setImei(this.imei);
        setFd(this.fd);
        setPushMsg(this.pushMsg);
    }

    public ProxyPush(String imei, int fd, PushMsg pushMsg) {
        setImei(imei);
        setFd(fd);
        setPushMsg(pushMsg);
    }


    public String getImei() {
        return this.imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }


    public int getFd() {
        return this.fd;
    }

    public void setFd(int fd) {
        this.fd = fd;
    }


    public PushMsg getPushMsg() {
        return this.pushMsg;
    }

    public void setPushMsg(PushMsg pushMsg) {
        this.pushMsg = pushMsg;
    }


    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        // Null returns false; other arguments are cast to ProxyPush without a check, then imei, fd
        // and pushMsg are compared with JceUtil.equals.
        ProxyPush other = (ProxyPush) obj;
        return (true && JceUtil.equals(this.imei, other.imei)) && (true && JceUtil.equals(this.fd, other.fd)) && (true && JceUtil.equals(this.pushMsg, other.pushMsg));
    }

    @Override
    public int hashCode() {
        // No key fields are defined for this struct, so hashing is unsupported
        try {
            // Prints a stack trace and returns 0 for every instance.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    // Template instance used when reading the nested struct
    static PushMsg defaultPushMsg;

    @Override
    public Object clone() {
        // This method does nothing with pushMsg itself; a refused super.clone() results in null.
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
        // For example imei null, fd 3 and a set pushMsg writes tags 1 and 2.
        if (null != this.imei) {
            os.write(this.imei, 0);
        }
        os.write(this.fd, 1);
        if (null != this.pushMsg) {
            os.write(this.pushMsg, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        setImei(is.read(0, false));
        // fd falls back to its current value if tag 1 is missing.
        setFd(is.read(this.fd, 1, false));

        // Built once on demand and shared by every ProxyPush read.
        if (null == defaultPushMsg) {
            defaultPushMsg = new PushMsg();
        }
        setPushMsg((PushMsg) is.read(defaultPushMsg, 2, false));

    }

    @Override
    public void appendTo(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.append(this.imei, "imei");
        displayer.append(this.fd, "fd");
        displayer.append(this.pushMsg, "pm");
    }
}
