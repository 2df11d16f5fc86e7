/*
 * An ORMLite row of table push_message holding a push type, alert text and action string. It is
 * also passed between components as a Parcelable, with unparceling delegated to
 * PushMessageCreator.
 */
package com.duowan.kiwipad.services.kiwiservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import app.core.PushMessageCreator;

@DatabaseTable(tableName = "push_message")
public class PushMessage implements Parcelable
{
    public static final Creator<PushMessage> CREATOR = new PushMessageCreator();
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public int pushtype = 0;
	@DatabaseField
	public String alert = "";
	@DatabaseField
	public String action = "";
	
	public PushMessage()
	{
	}
	
	public PushMessage(int pushType, String alert, String action)
	{
		this.pushtype = pushType;
		this.alert = alert;
		this.action = action;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Only pushtype, alert and action are written, in that order; the generated id is not.
		// Whatever reads the parcel must read the same three fields in the same order.
		dest.writeInt(pushtype);
		dest.writeString(alert);
		dest.writeString(action);
	}
}
