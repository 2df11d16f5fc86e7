/*
 * Routes raw media events by integer code to a handler that decodes the payload with the matching
 * MediaEvents class, repackages its fields into a MediaConstants holder and posts it to the
 * MediaVideoImp callback under a message code. Three handlers also send requests through the
 * ProtoSdkManager's channel or core. The callback must be set for anything to be posted, while the
 * engine is only touched by those request-sending handlers. Playback completion bypasses decoding
 * and is forwarded as message 206 with an empty holder.
 */
package app.core;

public class MediaEventDispatcher implements MediaEventListener {
	private ProtoSdkManager engine = null;
	private MediaVideoImp callback = null;

	/**
	 * Neither argument is checked here; a null callback makes onMediaEvent and onPlayFinished log
	 * and return, while a null engine only matters to onVideoLiveNotify, onMediaToSignal and
	 * onVideoStreamStarted.
	 */
	public MediaEventDispatcher(ProtoSdkManager engine, MediaVideoImp callback) {
		this.engine = engine;
		this.callback = callback;
	}

	@Override
	public void onMediaEvent(int event, byte[] bytes) {
		// Checked before decoding, so with no callback the event is dropped instead of parsing
		// bytes whose result would have nowhere to go.
		if (null == callback) {
			Logger.info(this,"[callBack] bug in func onMediaEvent %d", event);
			return;
		}

		// Cases match the MediaEvents.MediaEventCodes values 100 to 118 as literals; an unknown
		// code is logged and its payload ignored.
		switch (event) {
		case 118:
			onVideoStreamStarted(bytes);
			break;
		case 117:
			onVideoRenderStatus(bytes);
			break;
		case 116:
			onAudioState(bytes);
			break;
		case 115:
			onVideoCodeRateChanged(bytes);
			break;
		case 114:
			onVideoCodeRateLevels(bytes);
			break;
		case 113:
			onMediaToSignal(bytes);
			break;
		case 112:
			onVideoLiveNotify(bytes);
			break;
		case 111:
			onVideoLossRate(bytes);
			break;
		case 110:
			onVideoStreamClosed(bytes);
			break;
		case 109:
			onVideoStreamArrived(bytes);
			break;
		case 108:
			onVideoLinkStatus(bytes);
			break;
		case 107:
			onAudioVolume(bytes);
			break;
		case 106:
			onAudioStreamStopped(bytes);
			break;
		case 105:
			onAudioStreamStarted(bytes);
			break;
		case 104:
			onAudioLinkStatus(bytes);
			break;
		case 103:
			onVideoStreamStats(bytes);
			break;
		case 102:
			onVideoStreamEvent(bytes);
			break;
		case 101:
			onNoVideoEvent(bytes);
			break;
		case 100:
			onVideoMetaData(bytes);
			break;
		default:
			Logger.info(this,"[callBack] bug! no handler for mediaevent %d", event);
			break;
		}
	}

	/**
	 * Copies streamId into timestamp, bitRate into width and frameRate into height of a FrameData,
	 * then posts it as message 108.
	 */
	private void onVideoMetaData(byte[] bytes) {
		MediaEvents.VideoMetaDataEvent event = new MediaEvents.VideoMetaDataEvent();
		event.parse(bytes);
		Logger.info(this,"[callBack] onVideoMetaData %s", event.toString());

		MediaConstants.FrameData data = new MediaConstants.FrameData();
		data.timestamp = event.streamId;
		data.width = event.bitRate;
		data.height = event.frameRate;

		callback.sendMessageWithObj(108, data);
	}

	/**
	 * The reason code goes through unchanged as value, with streamId as timestamp, in message 109.
	 */
	private void onNoVideoEvent(byte[] bytes) {
		MediaEvents.NoVideoEvent event = new MediaEvents.NoVideoEvent();
		event.parse(bytes);
		Logger.info(this,"[callBack] onNoVideoEvent %s", event.toString());

		MediaConstants.TimeData data = new MediaConstants.TimeData();
		data.timestamp = event.streamId;
		data.value = event.reason;

		callback.sendMessageWithObj(109, data);
	}

	/**
	 * Decoded without logging; the six fields map in order onto timestamp, width, height, bitrate,
	 * fps and frames, so decodeRate lands in bitrate and the event's width and height land in fps
	 * and frames.
	 */
	private void onVideoStreamEvent(byte[] bytes) {
		MediaEvents.VideoStreamInfoEvent event = new MediaEvents.VideoStreamInfoEvent();
		event.parse(bytes);

		MediaConstants.ConfigData data = new MediaConstants.ConfigData();
		data.timestamp = event.streamId;
		data.width = event.bitRate;
		data.height = event.frameRate;
		data.bitrate = event.decodeRate;
		data.fps = event.width;
		data.frames = event.height;

		callback.sendMessageWithObj(110, data);
	}

	/**
	 * Same positional mapping as onVideoStreamEvent: playCnt, lossCnt and discardCnt go into
	 * bitrate, fps and frames of a StatsData posted as 111, without logging.
	 */
	private void onVideoStreamStats(byte[] bytes) {
		MediaEvents.VideoStreamStatsEvent event = new MediaEvents.VideoStreamStatsEvent();
		event.parse(bytes);

		MediaConstants.StatsData data = new MediaConstants.StatsData();
		data.timestamp = event.streamId;
		data.width = event.bitRate;
		data.height = event.frameRate;
		data.bitrate = event.playCnt;
		data.fps = event.lossCnt;
		data.frames = event.discardCnt;

		callback.sendMessageWithObj(111, data);
	}

	/**
	 * Maps logined to a flag: 0 gives 2 and any other value gives 1, so logined 3 posts flags 1 as
	 * message 201; onVideoLinkStatus applies the same rule under 101.
	 */
	private void onAudioLinkStatus(byte[] bytes) {
		MediaEvents.AudioLinkStatusEvent event = new MediaEvents.AudioLinkStatusEvent();
		event.parse(bytes);
		Logger.info(this,"[callBack] onAudioLinkStatus %s", event.toString());
		
		MediaConstants.FlagState state = new MediaConstants.FlagState();
		if (event.logined == 0) {
			state.flags = 2;
		} else {
			state.flags = 1;
		}
		
		callback.sendMessageWithObj(201, state);
	}

	/**
	 * Started and stopped audio streams share message 202 and differ only in the second ColorPair
	 * value, 1 here and 2 in onAudioStreamStopped.
	 */
	private void onAudioStreamStarted(byte[] bytes) {
		MediaEvents.AudioStreamStartedEvent event = new MediaEvents.AudioStreamStartedEvent();
		event.parse(bytes);
		Logger.info(this,"[callBack] onAudioStreamStarted %s", event.toString());

		MediaConstants.ColorPair data = new MediaConstants.ColorPair(event.uid,
				1);
		callback.sendMessageWithObj(202, data);
	}

	private void onAudioStreamStopped(byte[] bytes) {
		MediaEvents.AudioStreamStoppedEvent event = new MediaEvents.AudioStreamStoppedEvent();
		event.parse(bytes);
		Logger.info(this,"[callBack] onAudioStreamStopped %s", event.toString());

		MediaConstants.ColorPair data = new MediaConstants.ColorPair(event.uid,
				2);
		callback.sendMessageWithObj(202, data);
	}

	/**
	 * Posts uid and volume unchanged as message 204, without logging.
	 */
	private void onAudioVolume(byte[] bytes) {
		MediaEvents.AudioVolumeEvent event = new MediaEvents.AudioVolumeEvent();
		event.parse(bytes);

		MediaConstants.PairValue data = new MediaConstants.PairValue(event.uid, event.volume);
		callback.sendMessageWithObj(204, data);
	}

	/**
	 * The payload carries appId as well, but only logined decides the flag.
	 */
	private void onVideoLinkStatus(byte[] bytes) {
		MediaEvents.VideoLinkStatusEvent event = new MediaEvents.VideoLinkStatusEvent();
		event.parse(bytes);
		Logger.info(this,"[callBack] onVideoLinkStatus %s", event.toString());
		
		MediaConstants.FlagState state = new MediaConstants.FlagState();
		if (event.logined == 0) {
			state.flags = 2;
		} else {
			state.flags = 1;
		}
		
		callback.sendMessageWithObj(101, state);
	}

	/**
	 * Message 102 is shared by stream arrived, started and closed, and count tells them apart as
	 * 1, 2 and 3; only this arrived case fills code and flags, from publishId and streamFlag.
	 */
	private void onVideoStreamArrived(byte[] bytes) {
		MediaEvents.VideoStreamArrivedEvent event = new MediaEvents.VideoStreamArrivedEvent();
		event.parse(bytes);
		Logger.info(this,"[callBack] onVideoStreamArrived %s", event.toString());
		
		MediaConstants.PlaybackState data = new MediaConstants.PlaybackState();
		data.code = event.publishId;
		data.count = 1;
		data.flags = event.streamFlag;
		data.startTime = event.userGroupId;
		data.endTime = event.streamId;

		callback.sendMessageWithObj(102, data);
	}

	/**
	 * Sets only startTime, endTime and count 3; code and flags are not assigned for a closed
	 * stream.
	 */
	private void onVideoStreamClosed(byte[] bytes) {
		MediaEvents.VideoStreamClosedEvent event = new MediaEvents.VideoStreamClosedEvent();
		event.parse(bytes);
		Logger.info(this, "[callBack] onVideoStreamClosed %s", event.toString());

		MediaConstants.PlaybackState item = new MediaConstants.PlaybackState();
		item.startTime = event.userGroupId;
		item.endTime = event.streamId;
		item.count = 3;

		callback.sendMessageWithObj(102, item);
	}

	/**
	 * For example plr 250 becomes 0.025 and plr 10000 becomes 1.0; dividing the int by 10000.0
	 * rather than 10000 keeps the fraction from truncating to 0.
	 */
	private void onVideoLossRate(byte[] bytes) {
		MediaEvents.VideoLossRateEvent event = new MediaEvents.VideoLossRateEvent();
		event.parse(bytes);
		Logger.info(this,"[callBack] onVideoDLLossRate %s", event.toString());

		// plr arrives scaled by 10000
		float floatRate = (float)(event.plr / 10000.0);
		
		MediaConstants.FloatValue data = new MediaConstants.FloatValue(event.appId, event.uid, floatRate);
		callback.sendMessageWithObj(104, data);
	}

	/**
	 * Posts the notification first, then echoes hasVideo back over the engine's channel in slot 0
	 * of a request built from the channel's status value and subSid; needs a non-null engine.
	 */
	private void onVideoLiveNotify(byte[] bytes) {
		MediaEvents.VideoLiveNotifyEvent event = new MediaEvents.VideoLiveNotifyEvent();
		event.parse(bytes);
		Logger.info(this,"[callBack] onVideoLiveNotify %s", event.toString());

		MediaConstants.TripleValue data = new MediaConstants.TripleValue(event.appId, event.subSid, event.hasVideo);
		callback.sendMessageWithObj(105, data);

		int uid = this.engine.getChannel().getStatus();
		RequestPackets.IntArrRequest3 request = new RequestPackets.IntArrRequest3(
				uid, event.subSid);
		request.values.put(0, event.hasVideo);
		this.engine.getChannel().sendRequest(request);
	}

	private void onMediaToSignal(byte[] bytes) {
		MediaEvents.MediaToSignalEvent event = new MediaEvents.MediaToSignalEvent();
		event.parse(bytes);
		Logger.info(this,"[callBack] onMediaToSignal %s", event.toString());
		
		// Read before the module check, so the channel is queried even when the event goes to the
		// core or matches no module.
		int uid = engine.getChannel().getStatus();
		// Modules 0, 1 and 3 become StringRequests labelled videoAlloc, mediaAlloc or mediaData
		// carrying msgId and the raw payload over the channel; module 2 goes to the core as a
		// LoginRequest labelled stats; any other module is only logged.
		if (event.module == MODULE_VIDEO_ALLOC) {
			RequestPackets.StringRequest request = new RequestPackets.StringRequest(uid,"videoAlloc", true, event.msgId, event.payload);
			engine.getChannel().sendRequest(request);
		} else if (MODULE_MEDIA_ALLOC == event.module) {
			RequestPackets.StringRequest request = new RequestPackets.StringRequest(uid,"mediaAlloc", true, event.msgId, event.payload);
			engine.getChannel().sendRequest(request);
		} else if (MODULE_MEDIA_DATA == event.module) {
			RequestPackets.StringRequest request = new RequestPackets.StringRequest(uid,"mediaData", true, event.msgId, event.payload);
			engine.getChannel().sendRequest(request);
		} else if (MODULE_STATS == event.module) {
			Messages2.LoginRequest request = new Messages2.LoginRequest("stats", true, event.msgId, event.payload);
			engine.getCore().submit(request);
		}
	}

	/**
	 * The parsed code rate list is passed on as is, with appId, in message 106.
	 */
	private void onVideoCodeRateLevels(byte[] bytes) {
		MediaEvents.VideoCodeRateLevelsEvent event = new MediaEvents.VideoCodeRateLevelsEvent();
		event.parse(bytes);
		Logger.info(this,"[callBack] onVideoCodeRateLevels %s", event.toString());

		MediaConstants.ListHolder holder = new MediaConstants.ListHolder(event.appId, event.codeRates);
		callback.sendMessageWithObj(106, holder);
	}

	/**
	 * appId, codeRate and result go unchanged into a TripleMode posted as 107.
	 */
	private void onVideoCodeRateChanged(byte[] bytes) {
		MediaEvents.VideoCodeRateChangedEvent event = new MediaEvents.VideoCodeRateChangedEvent();
		event.parse(bytes);

		Logger.info(this,"[callBack] onVideoCodeRateChanged %s", event.toString());

		MediaConstants.TripleMode data = new MediaConstants.TripleMode(event.appId, event.codeRate, event.result);
		callback.sendMessageWithObj(107, data);
	}

	/**
	 * sid, subSid and state are wrapped, in that order, in a VideoSize posted as 205.
	 */
	private void onAudioState(byte[] bytes) {
		MediaEvents.AudioStateEvent event = new MediaEvents.AudioStateEvent();
		event.parse(bytes);
		Logger.info(this,"[callBack] onAudioState %s", event.toString());

		MediaConstants.VideoSize data = new MediaConstants.VideoSize(
				event.sid, event.subSid, event.state);
		callback.sendMessageWithObj(205, data);
	}

	/**
	 * Collapses state to 0 or 1: any nonzero value, for example 4 or -1, posts 1 as message 103.
	 */
	private void onVideoRenderStatus(byte[] bytes) {
		MediaEvents.VideoRenderStatusEvent event = new MediaEvents.VideoRenderStatusEvent();
		event.parse(bytes);
		Logger.info(this,"[callBack] onVideoRenderStatus %s", event.toString());

		int state = 0;
		if (event.state != 0) {
			state = 1;
		}

		MediaConstants.UnitType data = new MediaConstants.UnitType(state);
		callback.sendMessageWithObj(103, data);
	}

	/**
	 * Posts count 2 under message 102 like the other stream handlers, then sends a request built
	 * from the channel's status and count values with slot 1 set to 1; needs a non-null engine.
	 */
	private void onVideoStreamStarted(byte[] bytes) {
		MediaEvents.VideoStreamStartedEvent event = new MediaEvents.VideoStreamStartedEvent();
		event.parse(bytes);
		Logger.info(this,"[callBack] onVideoStreamStarted %s", event.toString());

		MediaConstants.PlaybackState item = new MediaConstants.PlaybackState();
		item.startTime = event.groupId;
		item.endTime = event.streamId;
		item.count = 2;

		callback.sendMessageWithObj(102, item);

		int uid = engine.getChannel().getStatus();
		int cid = engine.getChannel().getCount();
		RequestPackets.IntArrRequest3 request = new RequestPackets.IntArrRequest3(
				uid, cid);
		request.values.put(1, 1);
		engine.getChannel().sendRequest(request);
	}

	// module values carried by media-to-signal events
	private static final int MODULE_VIDEO_ALLOC = 0;
	private static final int MODULE_MEDIA_ALLOC = 1;
	private static final int MODULE_STATS = 2;
	private static final int MODULE_MEDIA_DATA = 3;

	@Override
	public void onPlayFinished() {
		// Same null guard as onMediaEvent, so completion is dropped when no callback was given.
		if (null == this.callback) {
			Logger.info(this,"[callBack] bug in func onPlayFinished");
			return;
		}

		Logger.info(this, "[callBack] onPlayFinished ");
		callback.sendMessageWithObj(206, new MediaConstants.EmptyHolder());
	}

}
