/*
 * Push message envelope: a packet string plus an optional nested PushEntity, carried as tags 0 and
 * 1 of a Jce stream. writeTo leaves out either field when it is null, and readFrom reads both tags
 * as optional, decoding tag 1 by way of the static cache_push template.
 */
package com.duowan.push;

import app.core.JceDisplayer;
import app.core.JceInputStream;
import app.core.JceOutputStream;
import app.core.JceStruct;
import app.core.JceUtil;

public final class PushMsg extends JceStruct implements Cloneable {

	public String packet = "";

	/**
	 * Stays null until set by the two-argument constructor, setPush or readFrom.
	 */
	public PushEntity push = null;

	public String getShortName() {
		return "push.PushMsg";
	}

	public String getFullName() {
		return "com.duowan.push.PushMsg";
	}

	/**
	 * packet starts empty and push stays null.
	 */
	public PushMsg() {
		setPacket(this.packet);
		setPush(this.push);
	}

	public PushMsg(String packet, PushEntity push) {
		setPacket(packet);
		setPush(push);
	}

	public String getPacket() {
		return packet;
	}

	public void setPacket(String packet) {
		this.packet = packet;
	}

	public PushEntity getPush() {
		return push;
	}

	public void setPush(PushEntity push) {
		this.push = push;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}

		PushMsg t = (PushMsg) o;
		return (JceUtil.equals(this.packet, t.packet))
				&& (JceUtil.equals(this.push, t.push));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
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
		if (null != packet) {
			_os.write(packet, 0);
		}

		if (null != push) {
			_os.write(push, 1);
		}
	}

	/**
	 * Shared by every PushMsg: created once on the first readFrom and afterwards only handed to
	 * the stream as the template that makes tag 1 decode as a PushEntity.
	 */
	static PushEntity cache_push;

	@Override
	public void readFrom(JceInputStream _is) {
		setPacket(_is.readString(0, false));

		if (null == PushMsg.cache_push) {
			PushMsg.cache_push = new PushEntity();
		}
		setPush((PushEntity) _is.read(PushMsg.cache_push, 1, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.packet, "packet");
		_ds.display(this.push, "push");
	}

}
