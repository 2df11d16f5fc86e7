/*
 * A Jce record of the common report fields uid, uuid, tid, sid, liveid, streamType, streamName,
 * pullUrl, localIp, remoteIp, netType and cdnType. writeTo writes these twelve fields on tags 1 to
 * 12 in declaration order, readFrom reads the same tags, and display prints them in that order by
 * name. equals compares all twelve fields, and hashCode returns 0 for every instance.
 * AnchorCommItem carries one of these as its tag 1.
 */
package com.duowan.biz.report.huya;

import app.core.JceDisplayer;
import app.core.JceInputStream;
import app.core.JceOutputStream;
import app.core.JceStruct;
import app.core.JceUtil;

public final class BaseItem extends JceStruct implements Cloneable {

	static int defaultStreamType;
	static int defaultNetType;

	public String getClassName() {
		return "HUYA.BaseItem";
	}
	
	public String getFullClassName() {
		return "com.duowan.biz.report.HUYA.BaseItem";
	}

	/**
	 * Field initializers run before this body, so each setter only reassigns its declared default:
	 * 0 for numbers and an empty string for text.
	 */
	public BaseItem() {
		setUid(uid);
		setUuid(uuid);
		setTid(tid);
		setSid(sid);
		setLiveid(liveid);
		setStreamType(streamType);
		setStreamName(streamName);
		setPullUrl(pullUrl);
		setLocalIp(localIp);
		setRemoteIp(remoteIp);
		setNetType(netType);
		setCdnType(cdnType);
	}
	/**
	 * The arguments go to the setters in tag order 1 to 12, the same order writeTo uses.
	 */
	public BaseItem(long uid, long uuid, long tid, long sid, String liveid, int streamType, String streamName, String pullUrl, String localIp, String remoteIp, int netType, String cdnType) {
		setUid(uid);
		setUuid(uuid);
		setTid(tid);
		setSid(sid);
		setLiveid(liveid);
		setStreamType(streamType);
		setStreamName(streamName);
		setPullUrl(pullUrl);
		setLocalIp(localIp);
		setRemoteIp(remoteIp);
		setNetType(netType);
		setCdnType(cdnType);
	}


	/**
	 * Each field below is public and also has a getter and setter; its tag number is its position,
	 * from uid at 1 to cdnType at 12.
	 */
	public long uid = 0L;
	public long getUid() {
		return uid;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	

	public long uuid = 0L;
	public long getUuid() {
		return uuid;
	}
	public void setUuid(long uuid) {
		this.uuid = uuid;
	}
	

	public long tid = 0L;
	public long getTid() {
		return tid;
	}
	public void setTid(long tid) {
		this.tid = tid;
	}
	

	public long sid = 0L;
	public long getSid() {
		return sid;
	}
	public void setSid(long sid) {
		this.sid = sid;
	}
	

	public String liveid = "";
	public String getLiveid() {
		return liveid;
	}
	public void setLiveid(String liveid) {
		this.liveid = liveid;
	}
	

	public int streamType = 0;
	public int getStreamType() {
		return streamType;
	}
	public void setStreamType(int streamType) {
		this.streamType = streamType;
	}
	

	public String streamName = "";
	public String getStreamName() {
		return streamName;
	}
	public void setStreamName(String streamName) {
		this.streamName = streamName;
	}
	

	public String pullUrl = "";
	public String getPullUrl() {
		return pullUrl;
	}
	public void setPullUrl(String pullUrl) {
		this.pullUrl = pullUrl;
	}
	

	/**
	 * localIp and remoteIp are strings here, on tags 9 and 10, while AnchorSvrItem stores its
	 * addresses as long values.
	 */
	public String localIp = "";
	public String getLocalIp() {
		return localIp;
	}
	public void setLocalIp(String localIp) {
		this.localIp = localIp;
	}
	

	public String remoteIp = "";
	public String getRemoteIp() {
		return remoteIp;
	}
	public void setRemoteIp(String remoteIp) {
		this.remoteIp = remoteIp;
	}
	

	public int netType = 0;
	public int getNetType() {
		return netType;
	}
	public void setNetType(int netType) {
		this.netType = netType;
	}
	

	public String cdnType = "";
	public String getCdnType() {
		return cdnType;
	}
	public void setCdnType(String cdnType) {
		this.cdnType = cdnType;
	}


	@Override
	public boolean equals(Object obj) {
		// A null argument gives false; otherwise all twelve fields are compared with
		// JceUtil.equals and every one must match.
		if (obj == null) {
			return false;
		}
		BaseItem other = (BaseItem)obj;
		return (JceUtil.equals(uid, other.uid))
				&&(JceUtil.equals(uuid, other.uuid))
				&&(JceUtil.equals(tid, other.tid))
				&&(JceUtil.equals(sid, other.sid))
				&&(JceUtil.equals(liveid, other.liveid))
				&&(JceUtil.equals(streamType, other.streamType))
				&&(JceUtil.equals(streamName, other.streamName))
				&&(JceUtil.equals(pullUrl, other.pullUrl))
				&&(JceUtil.equals(localIp, other.localIp))
				&&(JceUtil.equals(remoteIp, other.remoteIp))
				&&(JceUtil.equals(netType, other.netType))
				&&(JceUtil.equals(cdnType, other.cdnType));
	}

	@Override
	public int hashCode() {
		// Throws and catches an exception, prints its stack trace and returns 0 on each call, so
		// every item has the same hash value.
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		}
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// Returns null if the superclass throws CloneNotSupportedException and assertions are
			// disabled.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(uid, 1);
		_os.write(uuid, 2);
		_os.write(tid, 3);
		_os.write(sid, 4);
		_os.write(liveid, 5);
		_os.write(streamType, 6);
		_os.write(streamName, 7);
		_os.write(pullUrl, 8);
		_os.write(localIp, 9);
		_os.write(remoteIp, 10);
		_os.write(netType, 11);
		_os.write(cdnType, 12);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Every tag except 2 (uuid) is read with the required flag true; strings use readString,
		// and numbers pass the current field value.
		setUid(_is.read(uid, 1, true));
		setUuid(_is.read(uuid, 2, false));
		setTid(_is.read(tid, 3, true));
		setSid(_is.read(sid, 4, true));
		setLiveid(_is.readString(5, true));
		setStreamType(_is.read(streamType, 6, true));
		setStreamName(_is.readString(7, true));
		setPullUrl(_is.readString(8, true));
		setLocalIp(_is.readString(9, true));
		setRemoteIp(_is.readString(10, true));
		setNetType(_is.read(netType, 11, true));
		setCdnType(_is.readString(12, true));
	}

	@Override
	public void display(StringBuilder builder, int indent) {
		JceDisplayer _ds = new JceDisplayer(builder, indent);
		_ds.display(uid, "uid");
		_ds.display(uuid, "uuid");
		_ds.display(tid, "tid");
		_ds.display(sid, "sid");
		_ds.display(liveid, "liveid");
		_ds.display(streamType, "streamType");
		_ds.display(streamName, "streamName");
		_ds.display(pullUrl, "pullUrl");
		_ds.display(localIp, "localIp");
		_ds.display(remoteIp, "remoteIp");
		_ds.display(netType, "netType");
		_ds.display(cdnType, "cdnType");
	}

}
