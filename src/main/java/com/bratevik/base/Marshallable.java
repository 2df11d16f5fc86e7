package com.bratevik.base;

import app.core.SdkEvent;

/**
 * Base of the SDK's session reply packets: r is the packet's event type, and the short pop names
 * read the body in wire order after a(byte[]) has loaded it.
 */
public class Marshallable extends SdkEvent {

    /** Event type reported by getType(). */
    public int r;

    @Override
    public int a() {
        return r;
    }

    /** popBool */
    public boolean i() {
        return popBool();
    }

    /** popShort */
    public short n() {
        return popShort();
    }

    /** popBytes, 16-bit length */
    public byte[] k() {
        return popBytes();
    }

    /** popString, 16-bit length */
    public String q() {
        return popString();
    }
}
