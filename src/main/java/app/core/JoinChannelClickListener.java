/*
 * The positive button fires JoinChannel with the stored channel id, the negative button fires
 * ExitChannelPage, and any other button, such as neutral, does nothing.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;

public final class JoinChannelClickListener implements DialogInterface.OnClickListener {
	
	final String channelId;
	
	public JoinChannelClickListener(String channelId) {
		this.channelId = channelId;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) { // 加入此房间
			Event_Axn.JoinChannel.fire(channelId);
		} else if (which == DialogInterface.BUTTON_NEGATIVE) {
			Event_Axn.ExitChannelPage.fire();
		}
	}

}
