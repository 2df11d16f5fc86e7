/*
 * A Jce report record for a stream: its name, local and remote addresses held as long values, a
 * return code and anchorType. writeTo puts the five fields on tags 1 to 5 in declaration order and
 * readFrom reads the same tags back, so the tag numbers must stay matched between the two. equals
 * compares all five fields, display prints them by name, and hashCode returns 0 for every
 * instance.
 */
package com.duowan.biz.report.huya;

import app.core.JceDisplayer;
import app.core.JceInputStream;
import app.core.JceOutputStream;
import app.core.JceStruct;
import app.core.JceUtil;

public final class AnchorSvrItem extends JceStruct implements Cloneable {

	static int defaultValue;
	public String streamName = "";
	public long localIp = 0L;
	public long remoteIp = 0L;
	public int retCode = 0;
	public int anchorType = 0;

	public String getClassName() {
		return "HUYA.AnchorSvrItem";
	}
	
	public String getFullClassName() {
		return "com.duowan.biz.report.HUYA.AnchorSvrItem";
	}

	/**
	 * Field initializers have already run, so these setters only reassign the declared defaults:
	 * an empty name and zeros.
	 */
	public AnchorSvrItem() {
		setStreamName(streamName);
		setLocalIp(localIp);
		setRemoteIp(remoteIp);
		setRetCode(retCode);
		setAnchorType(anchorType);
	}
	public AnchorSvrItem(String streamName, long localIp, long remoteIp, int retCode, int anchorType) {
		setStreamName(streamName);
		setLocalIp(localIp);
		setRemoteIp(remoteIp);
		setRetCode(retCode);
		setAnchorType(anchorType);
	}


	public String getStreamName() {
		return streamName;
	}
	public void setStreamName(String streamName) {
		this.streamName = streamName;
	}
	

	public long getLocalIp() {
		return localIp;
	}
	public void setLocalIp(long localIp) {
		this.localIp = localIp;
	}
	

	public long getRemoteIp() {
		return remoteIp;
	}
	public void setRemoteIp(long remoteIp) {
		this.remoteIp = remoteIp;
	}
	

	public int getRetCode() {
		return retCode;
	}
	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}
	

	public int getAnchorType() {
		return anchorType;
	}
	public void setAnchorType(int anchorType) {
		this.anchorType = anchorType;
	}


	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		AnchorSvrItem other = (AnchorSvrItem)obj;
		return (JceUtil.equals(streamName, other.streamName))
				&&(JceUtil.equals(localIp, other.localIp))
				&&(JceUtil.equals(remoteIp, other.remoteIp))
				&&(JceUtil.equals(retCode, other.retCode))
				&&(JceUtil.equals(anchorType, other.anchorType));
	}

	@Override
	public int hashCode() {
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
			// Delegates to the superclass; if that throws CloneNotSupportedException, null is
			// returned unless assertions are enabled, in which case the assert fails.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(streamName, 1);
		_os.write(localIp, 2);
		_os.write(remoteIp, 3);
		_os.write(retCode, 4);
		_os.write(anchorType, 5);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Only tag 1, the stream name, is read with the required flag true; the other four are
		// read with false, passing the current field value.
		setStreamName(_is.readString(1, true));
		setLocalIp(_is.read(localIp, 2, false));
		setRemoteIp(_is.read(remoteIp, 3, false));
		setRetCode(_is.read(retCode, 4, false));
		setAnchorType(_is.read(anchorType, 5, false));
	}

	@Override
	public void display(StringBuilder builder, int indent) {
		JceDisplayer _ds = new JceDisplayer(builder, indent);
		_ds.display(streamName, "streamName");
		_ds.display(localIp, "localIp");
		_ds.display(remoteIp, "remoteIp");
		_ds.display(retCode, "retCode");
		_ds.display(anchorType, "anchorType");
	}

}
