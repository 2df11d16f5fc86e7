/*
 * Message format for push: an integer push type plus two strings, alert and action, carried to and
 * from a tagged Jce stream. writeTo puts each field under its own tag (0, 1, 2) and readFrom reads
 * the same tags back, so the two methods must keep the same numbering. display renders the same
 * three fields as labelled text.
 */
package com.duowan.push;

import app.core.JceDisplayer;
import app.core.JceInputStream;
import app.core.JceOutputStream;
import app.core.JceStruct;
import app.core.JceUtil;

/**
 * 消息格式
 */
public final class PushEntity extends JceStruct implements Cloneable {

    public int pushType = 0;

    public String alert = "";

    public String action = "";

    public String getShortName() {
        return "push.PushEntity";
    }

    public String getFullName() {
        return "com.duowan.push.PushEntity";
    }

    /**
     * The defaults (0 and two empty strings) go through the setters, so a fresh instance holds no
     * null field.
     */
    public PushEntity() {
        setPushType(this.pushType);
        setAlert(this.alert);
        setAction(this.action);
    }

    public PushEntity(int pushType, String alert, String action) {
        setPushType(pushType);
        setAlert(alert);
        setAction(action);
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * All three fields must match through JceUtil.equals; a null argument yields false.
     */
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        PushEntity t = (PushEntity) o;
        return (JceUtil.equals(this.pushType, t.pushType)) && (JceUtil.equals(this.alert, t.alert)) && (JceUtil.equals(this.action, t.action));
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
     * If the superclass clone throws, the assert fires only when assertions are enabled; otherwise
     * o stays null and null is returned.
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
        _os.write(pushType, 0);
        _os.write(alert, 1);
        // action is left out when null, whereas alert is written unconditionally.
        if (null != action) {
            _os.write(action, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags 0 and 1 are read as required and tag 2 as optional, in line with writeTo sometimes
        // leaving action out.
        setPushType(_is.read(pushType, 0, true));
        setAlert(_is.readString(1, true));
        setAction(_is.readString(2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.pushType, "PushType");
        _ds.display(this.alert, "alert");
        _ds.display(this.action, "action");
    }

}
