package com.duowan.push;

import app.core.bah;
import app.core.baj;
import app.core.bak;
import app.core.bal;
import app.core.bam;

public final class PushMsg extends bal implements Cloneable {

	public String packet = "";

	/**
	 * push starts null, so a default message carries no entity.
	 */
	public PushEntity push = null;

	public String getShortName() {
		return "push.PushMsg";
	}

	public String getFullName() {
		return "com.duowan.push.PushMsg";
	}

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
		return (bam.a(this.packet, t.packet))
				&& (bam.a(this.push, t.push));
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
	public void a(bak _os) {
		// Each field goes to the writer only when non-null: packet under 0, push under 1. The
		// reader below uses the same numbers.
		if (null != packet) {
			_os.c(packet, 0);
		}

		if (null != push) {
			_os.a(push, 1);
		}
	}

	/**
	 * Shared by every PushMsg. It is built once, on the first read, and then reused by every later
	 * read of field 1.
	 */
	static PushEntity cache_push;

	@Override
	public void a(baj _is) {
		setPacket(_is.a(0, false));

		if (null == PushMsg.cache_push) {
			PushMsg.cache_push = new PushEntity();
		}
		setPush((PushEntity) _is.b(PushMsg.cache_push, 1, false));
	}

	@Override
	public void a(StringBuilder _os, int _level) {
		bah _ds = new bah(_os, _level);
		_ds.a(this.packet, "packet");
		_ds.a(this.push, "push");
	}

}
