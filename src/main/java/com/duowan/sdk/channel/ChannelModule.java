/*
 * Drives one channel session: joining, leaving, sending public text and reacting to channel SDK
 * events. The public join, quit and send methods wrap the work in task objects run through
 * ViewBinder.execute, and the static helpers forward to the private doJoin, leave and sendTextMsg.
 * onEvent routes SdkEvent types to handlers that update shared AppConfig2 values and dispatch
 * Event_Biz notifications. A successful join posts updateTask and sends the subscribe mask; leave
 * resets the stored channel values, reports the counted sends and errors, and removes updateTask.
 */
package com.duowan.sdk.channel;

import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.duowan.biz.BizModel;
import com.duowan.biz.HelperModel;
import com.duowan.biz.keywordsfilter.PubTextRecvFilter;
import com.duowan.biz.login.LoginModel;
import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.def.XmlDef;
import com.bratevik.jni.YYSdk;

import java.util.ArrayList;
import java.util.List;

import app.core.AppConfig2;
import app.core.BizFacade;
import app.core.ChannelHeartbeatTask;
import app.core.ChannelJoinTask;
import app.core.ChannelListener;
import app.core.ChannelSendTask;
import app.core.ChannelStartTask;
import app.core.CollectionUtil;
import app.core.ConnectionFacade;
import app.core.FlagStore;
import app.core.Logger4;
import app.core.MediaController;
import app.core.MicPackets;
import app.core.ServiceDataRequests;
import app.core.ProtoMessages;
import app.core.ReportCallback;
import app.core.RequestPackets;
import app.core.SdkEvent;
import app.core.SessionPackets;
import app.core.TransferChannel;
import app.core.ViewBinder;
import app.core.XmlParser;

public class ChannelModule extends BizModel implements ChannelListener {

	public static final int TYPE_NORMAL = 1;
	public static final int TYPE_ADMIN = 2;
	public static final int TYPE_GUEST = 3;

	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;

	/**
	 * An anchor equal to this value makes doJoin skip setting the media offset.
	 */
	public static final int ERR_JOIN_CODE = -2015;

	/**
	 * Incoming public texts containing this prefix are dropped.
	 */
	private final String uriPrefix = "yy://";

	/**
	 * Sent as the value in sendSetMask and as the first field of each outgoing text message.
	 */
	private final int subscribeMask = 0x1f;
	private final String tag = "ChannelModule";

	/**
	 * Counts per key, touched only from the synchronized countEvent and reportCounts.
	 */
	private SparseArray<Integer> countByKey = new SparseArray<Integer>();

	/**
	 * Built with the no-argument Handler constructor, so it posts to the Looper of the thread that
	 * creates this module.
	 */
	private Handler handler = new Handler();
	private Runnable updateTask = new ChannelHeartbeatTask(this);

	public void joinChannel(long topSid, long subSid, String title, int anchor,
			String channelKey) {
		ChannelSendTask task = new ChannelSendTask(this, topSid, subSid,
				title, anchor, channelKey);
		ViewBinder.execute(task);
	}

	public void quitChannel() {
		ChannelStartTask task = new ChannelStartTask(this);
		ViewBinder.execute(task);
	}

	public void sendPubText(String text) {
		ChannelJoinTask task = new ChannelJoinTask(this, text);
		ViewBinder.execute(task);
	}

	public static void doJoinChannel(ChannelModule m, long topSid, long subSid, String title, int anchor,
			String channelKey) {
		m.doJoin(topSid, subSid, title, anchor, channelKey);
	}

	public static void leaveChannel(ChannelModule m) {
		m.leave();
	}

	public static void sendText(ChannelModule m, String msg) {
		m.sendTextMsg(msg);
	}

	public static Handler getHandler(ChannelModule m) {
		return m.handler;
	}

	public static Runnable getUpdateTask(ChannelModule m) {
		return m.updateTask;
	}

	public static void reportLive(ChannelModule m, long mainId, long subId, int deviceType, int uid) {
		m.reportLive(mainId, subId, deviceType, uid);
	}

	public static class PubTextMsg {
		public long time;
		public String sender;
		public String text;
	}

	@Override
	public void onEvent(SdkEvent evt) {
		switch (evt.getType()) {
		case 10014:
			onSessionEvent((ProtoMessages.ChannelResponse) evt);
			break;
		case 10016:
			onUserEnter((ProtoMessages.UserEnterMessage) evt);
			break;
		case 10017:
			onKickNeeded((ProtoMessages.KickNeededMessage) evt);
			break;
		case 10018:
			onKickOut((ProtoMessages.KickOutMessage) evt);
			break;
		case 10001:
			onJoinResult((ProtoMessages.SubChannelNotify) evt);
			break;
		case 3:
			onPubText((ProtoMessages.PubTextMessage) evt);
			break;
		case 10015:
			onChannelInfo((ProtoMessages.ChannelInfoMessage) evt);
			break;
		case 10002:
			onMicQueue((SessionPackets.BasePacket) evt);
			break;
		case 39:
			onSubChannelChanged((ProtoMessages.ChannelJoinResponse) evt);
			break;
		case 10030:
			onVideoChanged((ProtoMessages.VideoChangedMessage) evt);
			break;
		}
	}

	private void doJoin(long topSid, long subSid, String title, int anchor,
			String channelKey) {
		Logger4.info(tag, "pJoinChannel(%d, %d)", topSid, subSid);
		if (!FlagStore.enabled.getValue()) {
			Event_Biz.JoinChannelFailed.dispatch(2, (int) topSid);
		}
		// Any other anchor is applied to offset 301 on the media listener; a missing listener is
		// only logged.
		if (ERR_JOIN_CODE != anchor) {
			MediaController mediaFacade= ConnectionFacade.getInstance()
					.getListener();
			if (mediaFacade != null) {
				mediaFacade.setOffset(301, anchor);
			} else {
				Logger4.error(tag,
						"join channel set video common config error, interface null pointer");
			}

		}

		// Attributes are sent only when a title is given: key 1 holds the title bytes and key 2
		// the string "1", both encoded with the platform default charset.
		SparseArray<byte[]> attribute = null;
		if (title != null) {
			attribute = new SparseArray<byte[]>();
			attribute.put(1, title.getBytes());
			String connType = "1";
			attribute.put(2, connType.getBytes());
		}

		ArrayList<Integer> mask = new ArrayList<Integer>();
		mask.add(Integer.valueOf(0));

		TransferChannel transfer = BizFacade.getGameModel();
		// The channel hands out its answers under its own lock, so this listener is in before the
		// join's answer can come.
		synchronized (transfer) {
			transfer.dispatch((int) topSid, (int) subSid, mask, attribute,
					"app_join".getBytes());
			transfer.addCallback(this);
		}

		// topSid is stored in currentUid and subSid in currentYyUid; onJoinResult later replaces
		// currentUid when the response's topSid equals its uid.
		AppConfig2.currentChannelKey.setValue(channelKey);
		AppConfig2.currentUid.setValue(topSid);
		AppConfig2.currentYyUid.setValue(subSid);

		Event_Biz.JoinChannelStart.dispatch(topSid, subSid);
	}

	private void leave() {
		Logger4.info(tag, "pLeave");
		// State is reset before the channel service and game model are released; the counters are
		// then reported and cleared, and any pending updateTask is removed.
		clearState();
		BizFacade.getChannelService().release();
		BizFacade.getGameModel().reset();

		Event_Biz.QuitChannel.dispatch();
		Event_Biz.LeaveChannel.dispatch();

		reportCounts();
		cancelUpdate();
	}

	private void sendTextMsg(String msg) {
		TransferChannel transfer = BizFacade.getGameModel();
		// The message is built from subscribeMask, the transfer channel's status and count, the
		// text length and the text; a null msg throws NullPointerException at msg.length().
		ServiceDataRequests.AppInfoMessage appinfo = new ServiceDataRequests.AppInfoMessage(subscribeMask,
				transfer.getStatus(), transfer.getCount(), msg.length(), msg);

		BizFacade.getPlayerModel().handle(appinfo);
		Event_Biz.TextAboutToSend.dispatch(msg);

		int defKey = 0;
		// Each send is counted under key 0, which reportCounts treats as the total of sent texts.
		countEvent(defKey);
	}

	private void requestMicList() {
		TransferChannel transfer = BizFacade.getGameModel();
		int data[] = { transfer.getCount() };
		RequestPackets.IntArrayRequest6 reqGetMic = new RequestPackets.IntArrayRequest6(
				transfer.getStatus(), data, false);
		transfer.sendRequest(reqGetMic);
	}

	private void onJoinResult(ProtoMessages.SubChannelNotify resp) {
		if (resp.topSid == resp.uid) {
			AppConfig2.currentUid.setValue(Long.valueOf(resp.uid));
		}

		if (resp.success) {
			Logger4.debug(tag, "onJoinRes, %s", resp.toString());
			AppConfig2.currentTopSid.setValue(resp.topSid);

			Event_Biz.JoinChannel.dispatch();
			// updateTask is posted only on success, followed by the subscribe mask and the mic
			// list request.
			scheduleUpdate();

			sendSetMask();
			requestMicList();
		} else {
			Logger4.error(tag, "onJoinRes, %s", resp.toString());
			// Result code 6 maps to failure reason 3; every other failing code maps to 1.
			if (6 == resp.resultCode) {
				Event_Biz.JoinChannelFailed.dispatch(3, resp.uid);
			} else {
				Event_Biz.JoinChannelFailed.dispatch(1, resp.uid);
			}
		}

		// Reported with the value "success" or the result code as text, for example "6".
		BizFacade.onEventWithValue("20002", (resp.success ? "success"
				: String.valueOf(resp.resultCode)));
	}

	private void sendSetMask() {
		int data[] = { subscribeMask };
		ServiceDataRequests.IntListAckMessage msg = new ServiceDataRequests.IntListAckMessage(data);

		BizFacade.getPlayerModel().handle(msg);
	}

	private String preprocessMessage(String text) {
		// Only text beginning with an XML declaration is parsed; on a parse error a warning is
		// logged and the original text is returned.
		if (text.startsWith("<?xml version=")) {
			try {
				XmlDef.PubTextExMsg cont = (XmlDef.PubTextExMsg) XmlParser.parse(
						XmlDef.PubTextExMsg.class, text);
				text = cont.txt.data;
			} catch (Exception e) {
				Logger4.warn(this, ("messagePreprocessor: " + e.toString()));
			}
		}

		return text;
	}

	private void onPubText(ProtoMessages.PubTextMessage msg) {
		String text = msg.text;
		String sender = msg.sender;

		// Messages are dropped, in this order, when text or sender is empty, when the text
		// contains the URI prefix, or when the sender uid equals the login state value; the
		// keyword filter then runs on the preprocessed text.
		if (TextUtils.isEmpty(text) || TextUtils.isEmpty(sender))
			return;

		if (text.contains(uriPrefix))
			return;

		if (msg.senderUid == AppConfig2.loginState.getValue()) {
			return;
		}

		text = preprocessMessage(text);
		if (PubTextRecvFilter.getInstance().filterText(text))
			return;

		PubTextMsg pt = new PubTextMsg();
		pt.time = System.currentTimeMillis();
		pt.sender = sender;
		pt.text = text;

		Event_Biz.PubText.dispatch(pt);
	}

	private void onChannelInfo(ProtoMessages.ChannelInfoMessage msg) {
		// The first entry whose key parses to the transfer channel's count supplies channelName
		// and ends the loop; e.g. key "1234" with getCount() 1234 stores that entry's title. A
		// non-numeric key is logged and the loop goes on.
		for (ProtoMessages.ChannelInfoEntry one : msg.entries) {
			// 257: sub channel id, 256: channel title
			String key = new String(one.getBytes(257));

			try {
				long more = Long.parseLong(key);
				if ((int) more == BizFacade.getGameModel().getCount()) {
					String title = new String(one
							.getBytes(256));
					AppConfig2.channelName.setValue(title);
					break;
				}
			} catch (Exception e) {
				String info = "onChInfoKeyVal parseLong exception sid = %s : %s";
				Logger4.error(this, info, key, e.toString());
			}
		}
	}

	private void onMicQueue(SessionPackets.BasePacket evt) {
		// Only the listed uid values query and decode mic info; all others return at once.
		switch (evt.getUid()) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 6:
		case 9:
		case 10:
		case 11:
		case 13:
		case 14:
		case 15:
			byte[] rawResp = YYSdk.queryInfo(1, 1, evt.flags);
			MicPackets.SessMicInfo mic = new MicPackets.SessMicInfo();

			try {
				mic.decode(rawResp);
			} catch (Exception e) {
				ViewBinder.newInstance(HelperModel.class).submitWithLog(String.format("mic crash : %s", e));
				return;
			}

			List<Integer> spkUids = mic.micIds;
			// An empty queue, or a first uid of 0 or less, clears the speaker values and reports
			// the old speaker replaced by 0.
			if (CollectionUtil.isEmpty(spkUids)) {
				Logger4.info(tag, "mic queue empty");
				int oldSpeaker = AppConfig2.networkType.getValue();
				clearMicState();
				Event_Biz.SessionMicChanged.dispatch(oldSpeaker, 0);
				notifyEvent(0, 0);
				return;
			}

			int uid = spkUids.get(0).intValue();
			if (uid <= 0) {
				Logger4.info(tag, "mic queue first uid " + uid);
				int oldSpeaker = AppConfig2.networkType.getValue();
				clearMicState();
				Event_Biz.SessionMicChanged.dispatch(oldSpeaker, 0);
				notifyEvent(0, 0);
				return;
			}

			// With no current speaker, the queue head becomes the speaker, its info is queried,
			// and the change from 0 to uid is reported.
			if (AppConfig2.networkType.getValue() == 0) {
				AppConfig2.networkType.setValue(uid);
				LoginModel biz = ViewBinder.newInstance(LoginModel.class);
				biz.querySpeakerIMUInfo();
				Event_Biz.SessionMicChanged.dispatch(0, uid);
				notifyEvent(0, uid);
				Logger4.info(tag, "mic queue set " + evt.getUid());
				return;
			}

			// A different head clears the speaker without storing the new uid; e.g. speaker 500
			// and head 700 dispatch (500, 0).
			if (AppConfig2.networkType.getValue() != uid) {
				int oldSpeaker = AppConfig2.networkType.getValue();
				clearMicState();
				Event_Biz.SessionMicChanged.dispatch(oldSpeaker, 0);
				notifyEvent(0, 0);
				Logger4.info(tag, "mic queue reset " + evt.getUid());
			}
		default:
			return;
		}
	}

	private void onSessionEvent(ProtoMessages.ChannelResponse resp) {
		Event_Biz.SessionEvent.dispatch(2);
		clearState();
	}

	private void onUserEnter(ProtoMessages.UserEnterMessage msg) {
		int uid = ViewBinder.newInstance(HelperModel.class).getRealUid();
		Logger4.info(tag, "uid " + msg.uid + " realuid " + uid);
		// Only the local user's own entry, matched against HelperModel's real uid, raises
		// SessionEvent 1.
		if (msg.uid == uid) {
			Event_Biz.SessionEvent.dispatch(1);
		}
	}

	private void onKickNeeded(ProtoMessages.KickNeededMessage msg) {
		Event_Biz.JoinChannelNeedKickOtherClient.dispatch(new String(msg.data));
	}

	private void onKickOut(ProtoMessages.KickOutMessage msg) {
		Event_Biz.ChannelKickOut.dispatch();
	}

	private void onVideoChanged(ProtoMessages.VideoChangedMessage msg) {
		int result = msg.errorCode;
		// Zero is skipped, so key 0 stays reserved for sent-text counts.
		if (result != 0) {
			countEvent(result);
		}
	}

	private void onSubChannelChanged(ProtoMessages.ChannelJoinResponse msg) {
		if (200 == msg.resultCode) {
			Event_Biz.ChangeSubChannel.dispatch(msg.subChannelId);
		}
	}

	private void clearState() {
		AppConfig2.networkType.reset();
		AppConfig2.presenterName.reset();
		AppConfig2.channelType.reset();

		AppConfig2.currentTopSid.reset();
		AppConfig2.channelName.reset();
		AppConfig2.currentSubSid.reset();
		AppConfig2.currentChannelKey.reset();
		AppConfig2.currentUid.reset();
		AppConfig2.currentYyUid.reset();
	}

	private void clearMicState() {
		AppConfig2.networkType.reset();
		AppConfig2.presenterName.reset();
		AppConfig2.channelType.reset();
	}

	private synchronized void countEvent(int key) {
		// A missing key reads as 0, so the first event for key 7 stores 1.
		int value = countByKey.get(key, 0);
		countByKey.put(key, value + 1);
	}

	// key 0 counts sent texts, other keys count video error codes
	private synchronized void reportCounts() {

		int key = 0;
		int value = 0;

		int failedCount = 0;
		int totalCount = 0;
		int size = countByKey.size();
		// Nonzero keys add to failedCount and emit one "20005" event per occurrence with the key
		// as value; key 0 supplies totalCount.
		for (int i = 0; i < size; ++i) {
			key = countByKey.keyAt(i);
			value = countByKey.get(key).intValue();
			if (key != 0) {
				failedCount += value;
				for (int j = 0; j < value; ++j) {
					BizFacade.onEventWithValue("20005", String.valueOf(key));
				}
			} else {
				totalCount = value;
			}
		}

		// E.g. five texts and two errors under key 3 give two "3" events and three "success"
		// events; if errors outnumber texts the difference is negative and no success event is
		// sent.
		int successCount = totalCount - failedCount;
		for (int i = 0; i < successCount; ++i) {
			BizFacade.onEventWithValue("20005", "success");
		}

		countByKey.clear();
	}

	private void cancelUpdate() {
		handler.removeCallbacks(updateTask);
	}

	private void scheduleUpdate() {
		// cancelUpdate removes this post if it is still pending.
		handler.post(updateTask);
	}

	private void reportLive(long mainId, long subId, int deviceType, int uid) {
		// Registers a report callback under "kiwilive" that carries the two ids, the device type
		// and the anchor uid as named parameters.
		ReportCallback cb = new ReportCallback();
		cb.addParam("sid", mainId);
		cb.addParam("subsid", subId);
		cb.addParam("device", deviceType);
		cb.addParam("anchoruid", uid);

		BizFacade.setReportCallback("kiwilive", cb);
	}
	
	public interface Constants {
		public int DEFAULT_VALUE = 0;
	}
}
