/*
 * Turns an Apps.App and an Apps.Change into two local enums and logs the result. It identifies
 * itself with the code MSG_SERVICE_APP_CHANGED.
 */
package com.yy.event;

import android.util.Log;

import com.bratevik.base.Apps;

public class AppChangedEvent extends YYChannelMsgBase{
	public static enum AppTypeDef{
		APP_UNKNOWN,
		APP_JOB,
	};
	
	public static enum AppChangeDef{
		APP_CHANGE_UNKNOWN,
		APP_CHANGE_ADDED,
		APP_CHANGE_REMOVED,
	};
	
	public AppTypeDef appType = AppTypeDef.APP_UNKNOWN;
	public AppChangeDef changeType = AppChangeDef.APP_CHANGE_UNKNOWN;
	
	public AppChangedEvent(Apps.App app, Apps.Change change){
		if(app == null)
			Log.i("protoapp", "damn");
		
		// Only the APP_JOB type is recognized, and every other type maps to APP_UNKNOWN.
		switch(app.getType())
		{
		case APP_JOB:
			appType = AppTypeDef.APP_JOB;
			break;
		default:
			appType = AppTypeDef.APP_UNKNOWN;
			break;
		}
		
		// ADD and REMOVE map to added and removed, and any other change maps to unknown.
		switch(change)
		{
		case ADD:
			changeType = AppChangeDef.APP_CHANGE_ADDED;
			break;
		case REMOVE:
			changeType = AppChangeDef.APP_CHANGE_REMOVED;
			break;
		default:
			changeType = AppChangeDef.APP_CHANGE_UNKNOWN;
			break;
		}
		
		Log.i("yysdk-channel","AppChangedEvent:" + app + " -> " + appType + ", change:" + change);
	}
	
	/**
	 * Returns the code used to identify this event as an app-changed message.
	 */
	@Override
	public YYChannelMessageCode a() {
		return YYChannelMessageCode.MSG_SERVICE_APP_CHANGED;
	}
}
