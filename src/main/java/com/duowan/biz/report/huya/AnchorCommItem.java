/*
 * A Jce report record holding a nested BaseItem plus retCode and anchorType. writeTo writes them
 * to tags 1, 2 and 3, and readFrom reads them back from the same tags. equals compares all three
 * fields, display prints them by name, and hashCode returns 0 for every instance.
 */
package com.duowan.biz.report.huya;

import app.core.JceDisplayer;
import app.core.JceInputStream;
import app.core.JceOutputStream;
import app.core.JceStruct;
import app.core.JceUtil;

public final class AnchorCommItem extends JceStruct implements Cloneable {
	static BaseItem defaultBaseItem;
	static int defaultValue;

	public String getClassName() {
		return "HUYA.AnchorCommItem";
	}
	
	public String getFullClassName() {
		return "com.duowan.biz.report.HUYA.AnchorCommItem";
	}

	/**
	 * Field initializers run before this body, so the setters only reassign the defaults: baseItem
	 * null, and retCode and anchorType 0.
	 */
	public AnchorCommItem() {
		setBaseItem(baseItem);
		setRetCode(retCode);
		setAnchorType(anchorType);
	}
	public AnchorCommItem(BaseItem baseItem, int retCode, int anchorType) {
		setBaseItem(baseItem);
		setRetCode(retCode);
		setAnchorType(anchorType);
	}


	public BaseItem baseItem = null;
	public BaseItem getBaseItem() {
		return baseItem;
	}
	public void setBaseItem(BaseItem baseItem) {
		this.baseItem = baseItem;
	}
	

	public int retCode = 0;

	public int getRetCode() {
		return retCode;
	}
	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}
	

	public int anchorType = 0;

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
		AnchorCommItem other = (AnchorCommItem)obj;
		return (JceUtil.equals(baseItem, other.baseItem))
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
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			// If the superclass refuses to clone, null is returned unless assertions are enabled,
			// in which case the assert fails.
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(baseItem, 1);
		_os.write(retCode, 2);
		_os.write(anchorType, 3);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The shared static BaseItem is created on first use and passed to read for tag 1, and the
		// result is cast back to BaseItem.
		if (null == defaultBaseItem) {
			defaultBaseItem = new BaseItem();
		}
		setBaseItem((BaseItem) _is.read(defaultBaseItem, 1, true));
		setRetCode(_is.read(retCode, 2, true));
		// Tags 1 and 2 are read with the required flag true and tag 3 with false.
		setAnchorType(_is.read(anchorType, 3, false));
	}

	@Override
	public void display(StringBuilder builder, int indent) {
		JceDisplayer _ds = new JceDisplayer(builder, indent);
		_ds.display(baseItem, "baseItem");
		_ds.display(retCode, "retCode");
		_ds.display(anchorType, "anchorType");
	}

}
