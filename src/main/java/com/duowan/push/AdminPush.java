/*
 * Carries a value string, a type string and a nested PushMsg, and moves them to and from the Jce
 * tagged format under tags 0, 1 and 2. readFrom reads back the same tags writeTo emits, all marked
 * optional, so the two must stay in step. appendTo renders the fields as text.
 */
package com.duowan.push;

import app.core.JceDisplayer;
import app.core.JceInputStream;
import app.core.JceOutputStream;
import app.core.JceStruct;
import app.core.JceUtil;

public final class AdminPush extends JceStruct implements Cloneable {
    public String getStructName(){
        return "push.AdminPush";
    }

    public String getFullName(){
        return "com.duowan.push.AdminPush";
    }

    public String value = "";
    public String type = "";
    public PushMsg pushMsg = null;

    /**
     * Routes the initializer values through the setters, leaving empty value and type and a null
     * pushMsg.
     */
    public AdminPush() {
        setValue(this.value);
        setType(this.type);
        setPushMsg(this.pushMsg);
    }

    public AdminPush(String value, String type, PushMsg pushMsg) {
        setValue(value);
        setType(type);
        setPushMsg(pushMsg);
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
        // Null gives false; other arguments are cast to AdminPush without a type check before a
        // field-by-field JceUtil.equals comparison.
        AdminPush other = (AdminPush) obj;
        return (true && JceUtil.equals(this.value, other.value)) && (true && JceUtil.equals(this.type, other.type)) && (true && JceUtil.equals(this.pushMsg, other.pushMsg));
    }

    @Override
    public int hashCode() {
        // No key fields are defined for this struct, so hashing is unsupported
        try {
            // Always ends by printing a stack trace and returning 0 for every instance.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    // Template instance used when reading the nested struct
    static PushMsg defaultPushMsg;

    /**
     * pushMsg is not copied by this method; if super.clone() throws, o stays null and is returned
     * once the assert is skipped.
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
        // Each null reference is skipped, so a message with only pushMsg set writes tag 2 alone.
        if (null != this.value) {
            os.write(this.value, 0);
        }
        if (null != this.type) {
            os.write(this.type, 1);
        }
        if (null != this.pushMsg) {
            os.write(this.pushMsg, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        setValue(is.read(0, false));
        setType(is.read(1, false));

        // Created lazily on the first readFrom and shared afterwards by every AdminPush.
        if (null == defaultPushMsg) {
            defaultPushMsg = new PushMsg();
        }
        setPushMsg((PushMsg) is.read(defaultPushMsg, 2, false));

    }

    @Override
    public void appendTo(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.append(this.value, "value");
        displayer.append(this.type, "type");
        // The display label is "pm", not the field name.
        displayer.append(this.pushMsg, "pm");
    }
}
