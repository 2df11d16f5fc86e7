/*
 * Wraps a single packet string as a Jce struct with one optional tag, 0, and a matching text form.
 */
package com.duowan.push;

import app.core.JceDisplayer;
import app.core.JceInputStream;
import app.core.JceOutputStream;
import app.core.JceStruct;
import app.core.JceUtil;

public final class PushAck extends JceStruct implements Cloneable {
    public String getStructName(){
        return "push.PushAck";
    }

    public String getFullName(){
        return "com.duowan.push.PushAck";
    }

    public String packet = "";

    /**
     * Puts the empty-string initial packet through the setter.
     */
    public PushAck() {
        setPacket(this.packet);
    }

    public PushAck(String packet) {
        setPacket(packet);
    }


    public String getPacket() {
        return this.packet;
    }

    public void setPacket(String packet) {
        this.packet = packet;
    }


    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        // Returns false for null; any other object is cast to PushAck unchecked and the packets
        // compared.
        PushAck other = (PushAck) obj;
        return (true && JceUtil.equals(this.packet, other.packet));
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


    @Override
    public Object clone() {
        // o stays null if super.clone() throws, and that null is returned when assertions are off.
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
        // A null packet is skipped, so nothing is written.
        if (null != this.packet) {
            os.write(this.packet, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Tag 0 is optional, so input without it still decodes.
        setPacket(is.read(0, false));

    }

    @Override
    public void appendTo(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.append(this.packet, "packet");
    }
}
