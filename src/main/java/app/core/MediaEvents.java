/*
 * Decoders for the media event payloads that MediaEventDispatcher selects by code. Each nested
 * event class sets eventType to its MediaEventCodes value in its constructor; parse then calls
 * MediaEventBase.parse, which reads the leading int into eventType, and reads the class's own
 * fields one after another in wire order. Because of that, after parse eventType holds the value
 * from the bytes rather than the constructor's. toString renders the fields for the dispatcher's
 * log lines.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

public class MediaEvents {
	/**
	 * Marks a callback method for the media event with this code (see EventBus).
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.METHOD)
	public @interface Subscribe {
		/**
		 * Runtime retention keeps the annotation visible to reflection; value holds the event code
		 * the marked method handles.
		 */
		int value();
	}

	/**
	 * Codes 100 to 118, one per event class below; the dispatcher's switch repeats these numbers
	 * as literals, so a change here must be mirrored there.
	 */
	public static class MediaEventCodes {
		public static final int EVENT_VIDEO_META_DATA = 100;
		public static final int EVENT_NO_VIDEO = 101;
		public static final int EVENT_VIDEO_STREAM_INFO = 102;
		public static final int EVENT_VIDEO_STREAM_STATS = 103;
		public static final int EVENT_AUDIO_LINK_STATUS = 104;
		public static final int EVENT_AUDIO_STREAM_STARTED = 105;
		public static final int EVENT_AUDIO_STREAM_STOPPED = 106;
		public static final int EVENT_AUDIO_VOLUME = 107;
		public static final int EVENT_VIDEO_LINK_STATUS = 108;
		public static final int EVENT_VIDEO_STREAM_ARRIVED = 109;
		public static final int EVENT_VIDEO_STREAM_CLOSED = 110;
		public static final int EVENT_VIDEO_LOSS_RATE = 111;
		public static final int EVENT_VIDEO_LIVE_NOTIFY = 112;
		public static final int EVENT_MEDIA_TO_SIGNAL = 113;
		public static final int EVENT_VIDEO_CODE_RATE_LEVELS = 114;
		public static final int EVENT_VIDEO_CODE_RATE_CHANGED = 115;
		public static final int EVENT_AUDIO_STATE = 116;
		public static final int EVENT_VIDEO_RENDER_STATUS = 117;
		public static final int EVENT_VIDEO_STREAM_STARTED = 118;
	}

	/**
	 * Payload after the type int: a long streamId, then bitRate and frameRate as ints.
	 */
	public static class VideoMetaDataEvent extends MediaEventBase {
		public long streamId = 0L;
		public int bitRate = 0;
		public int frameRate = 0;

		public VideoMetaDataEvent() {
			eventType = MediaEventCodes.EVENT_VIDEO_META_DATA;
		}

		/**
		 * Every parse in this file calls super.parse first so the type int is consumed before the
		 * class's own fields; skipping it would shift each field onto the next value in the bytes.
		 */
		@Override
		public void parse(byte[] bytes) {
			super.parse(bytes);
			this.streamId = readLong();
			this.bitRate = readInt();
			this.frameRate = readInt();
		}

		@Override
		public String toString() {
			return "streamId: " + streamId + " bitRate: " + bitRate
					+ " frameRate: " + frameRate;
		}

	}

	/**
	 * Layout after the type: long streamId, then int reason.
	 */
	public static class NoVideoEvent extends MediaEventBase {
		public long streamId = 0L;
		public int reason = 0;
		public NoVideoEvent(){
			eventType = MediaEventCodes.EVENT_NO_VIDEO;
		}
		@Override
		public void parse(byte[] bytes) {
			super.parse(bytes);
			this.streamId = readLong();
			this.reason = readInt();
		}
		@Override
		public String toString() {
			return "streamId: " + streamId + " reason: " + reason;
		}
	}

	/**
	 * Layout after the type: long streamId followed by five ints, bitRate, frameRate, decodeRate,
	 * width and height, in that order.
	 */
	public static class VideoStreamInfoEvent extends MediaEventBase {
		public long streamId = 0;
		public int bitRate = 0;
		public int frameRate = 0;
		public  int decodeRate = 0;
		
		public int width = 0;

		public int height = 0;
		public VideoStreamInfoEvent(){
			eventType = MediaEventCodes.EVENT_VIDEO_STREAM_INFO;
		}
		@Override
		public void parse(byte[] bytes) {
			super.parse(bytes);
			this.streamId = readLong();
			this.bitRate = readInt();
			this.frameRate = readInt();
			this.decodeRate = readInt();
			this.width = readInt();
			this.height = readInt();
		}

		@Override
		public String toString() {
			return "streamId: " + streamId + " bitRate: " + bitRate + " frameRate: "
					+ frameRate + " decodeRate: " + decodeRate + " width "
					+ width + " height "+height;
		}

	}

	/**
	 * Layout after the type: long streamId followed by five ints, bitRate, frameRate, playCnt,
	 * lossCnt and discardCnt.
	 */
	public static class VideoStreamStatsEvent extends MediaEventBase {
		public long streamId = 0;
		public int bitRate = 0;
		public int frameRate = 0;
		public int playCnt = 0;
		public int lossCnt = 0;
		public int discardCnt = 0;
		public VideoStreamStatsEvent(){
			eventType = MediaEventCodes.EVENT_VIDEO_STREAM_STATS;
		}
		@Override
		public void parse(byte[] bytes) {
			super.parse(bytes);

			this.streamId = readLong();
			this.bitRate = readInt();
			this.frameRate = readInt();
			this.playCnt = readInt();
			this.lossCnt = readInt();
			this.discardCnt = readInt();
		}

		@Override
		public String toString() {
			return "streamId: " + streamId + " frameRate "
					+ frameRate + " playCnt: " + playCnt + " lossCnt: "
					+ lossCnt + " discardCnt " + discardCnt;
		}

	}

	/**
	 * This constructor is package-private, as is every constructor from here to the end of the
	 * file, so these events can only be created inside app.core.
	 */
	public static class AudioLinkStatusEvent extends MediaEventBase {
		public int logined = 0;
		AudioLinkStatusEvent(){
			eventType = MediaEventCodes.EVENT_AUDIO_LINK_STATUS;
		}
		@Override
		public void parse(byte[] bytes) {
			super.parse(bytes);
			this.logined = readInt();
		}
		@Override
		public String toString() {
			return "logined: " + logined;
		}
	}

	/**
	 * A single int uid; AudioStreamStoppedEvent has the identical layout and is told apart only by
	 * eventType.
	 */
	public static class AudioStreamStartedEvent extends MediaEventBase {
		public int uid = 0;
		AudioStreamStartedEvent(){
			eventType = MediaEventCodes.EVENT_AUDIO_STREAM_STARTED;
		}
		@Override
		public void parse(byte[] bytes) {
			super.parse(bytes);
			this.uid = readInt();
		}
		@Override
		public String toString() {
			return "uid: " + uid;
		}
	}

	public static class AudioStreamStoppedEvent extends MediaEventBase {
		public int uid = 0;
		AudioStreamStoppedEvent(){
			eventType = MediaEventCodes.EVENT_AUDIO_STREAM_STOPPED;
		}
		@Override
		public void parse(byte[] bytes) {
			super.parse(bytes);
			this.uid = readInt();
		}
		@Override
		public String toString() {
			return "uid: " + uid;
		}
	}

	/**
	 * Two ints, uid then volume.
	 */
	public static class AudioVolumeEvent extends MediaEventBase {
		public int uid = 0;
		public int volume = 0;
		AudioVolumeEvent(){
			eventType = MediaEventCodes.EVENT_AUDIO_VOLUME;
		}
		@Override
		public void parse(byte[] bytes) {
			super.parse(bytes);
			this.uid = readInt();
			this.volume = readInt();
		}
		@Override
		public String toString() {
			return "uid: " + uid + " volume: " + volume;
		}
	}

	/**
	 * appId precedes logined in the payload, so it must be read even though the dispatcher only
	 * uses logined.
	 */
	public static class VideoLinkStatusEvent extends MediaEventBase {
		public int appId = 0;
		public int logined = 0;

		VideoLinkStatusEvent() {
			eventType = MediaEventCodes.EVENT_VIDEO_LINK_STATUS;
		}

		@Override
		public void parse(byte[] bytes) {
			super.parse(bytes);

			this.appId = readInt();
			this.logined = readInt();
		}

		@Override
		public String toString() {
			return "appId: " + appId + " logined: " + logined;
		}
	}

	/**
	 * Two longs then two ints: userGroupId, streamId, publishId, streamFlag.
	 */
	public static class VideoStreamArrivedEvent extends MediaEventBase {
		public long userGroupId = 0;
		public long streamId = 0;

		public int publishId = 0;

		public int streamFlag = 0;

		VideoStreamArrivedEvent() {
			eventType = MediaEventCodes.EVENT_VIDEO_STREAM_ARRIVED;
		}

		@Override
		public void parse(byte[] bytes) {
			super.parse(bytes);

			this.userGroupId = readLong();
			this.streamId = readLong();
			this.publishId = readInt();
			this.streamFlag = readInt();
		}

		@Override
		public String toString() {
			return "userGroupId: " + userGroupId + " streamId: " + streamId
					+ " publishId: "
					+ publishId + " streamFlag: " + streamFlag;
		}
	}

	/**
	 * Same two leading longs as the arrived event, with nothing after them.
	 */
	public static class VideoStreamClosedEvent extends MediaEventBase {
		public long userGroupId = 0;
		public long streamId = 0;

		VideoStreamClosedEvent() {
			eventType = MediaEventCodes.EVENT_VIDEO_STREAM_CLOSED;
		}

		@Override
		public void parse(byte[] bytes) {
			super.parse(bytes);

			this.userGroupId = readLong();
			this.streamId = readLong();
		}

		@Override
		public String toString() {
			return "userGroupId: " + userGroupId
					+ " streamId: " + streamId;
		}
	}

	/**
	 * plr is kept as the raw scaled int; the dispatcher does the division.
	 */
	public static class VideoLossRateEvent extends MediaEventBase {
		public int appId = 0;
		public int uid = 0;
		public int plr = 0;

		VideoLossRateEvent() {
			eventType = MediaEventCodes.EVENT_VIDEO_LOSS_RATE;
		}

		@Override
		public void parse(byte[] bytes) {
			super.parse(bytes);

			this.appId = readInt();
			this.uid = readInt();
			this.plr = readInt();
		}

		@Override
		public String toString() {
			return "appId: " + appId + " uid: " + uid + " plr: " + plr;
		}
	}

	/**
	 * Three ints: appId, subSid, hasVideo; hasVideo stays an int and is forwarded without being
	 * narrowed to a flag.
	 */
	public static class VideoLiveNotifyEvent extends MediaEventBase {
		public int appId = 0;
		public int subSid = 0;
		public int hasVideo = 0;

		VideoLiveNotifyEvent() {
			eventType = MediaEventCodes.EVENT_VIDEO_LIVE_NOTIFY;
		}

		@Override
		public void parse(byte[] bytes) {
			super.parse(bytes);

			this.appId = readInt();
			this.subSid = readInt();
			this.hasVideo = readInt();
		}

		@Override
		public String toString() {
			return "appId: " + appId + " subSid: " + subSid + " hasVideo: "
					+ hasVideo;
		}
	}

	/**
	 * payload takes whatever readBytes returns after the two ints and is forwarded untouched;
	 * toString leaves it out, so logs show only module and msgId.
	 */
	public static class MediaToSignalEvent extends MediaEventBase {
		public int module = 0;
		public int msgId = 0;
		public byte[] payload;

		MediaToSignalEvent() {
			eventType = MediaEventCodes.EVENT_MEDIA_TO_SIGNAL;
		}

		@Override
		public void parse(byte[] bytes) {
			super.parse(bytes);

			this.module = readInt();
			this.msgId = readInt();
			payload = readBytes();
		}
		@Override
		public String toString() {
			return "module: " + module + " msgId: " + msgId;
		}
	}

	public static class VideoCodeRateLevelsEvent extends MediaEventBase {
		public int appId = 0;
		/**
		 * Package-private and null until parse runs, so toString needs parse first.
		 */
		List<Integer> codeRates;

		VideoCodeRateLevelsEvent() {
			eventType = MediaEventCodes.EVENT_VIDEO_CODE_RATE_LEVELS;
		}

		@Override
		public void parse(byte[] bytes) {
			super.parse(bytes);

			this.appId = readInt();
			codeRates = new ArrayList<Integer>();

			// Count-prefixed list: for a count of 3 the next three ints are appended in order; a
			// count of 0 or below leaves the list empty.
			int codeRatesLen = readInt();
			for (int i = 0; i < codeRatesLen; i++) {
				int code = readInt();
				codeRates.add(code);
			}
		}

		@Override
		public String toString() {
			return "appId: " + appId + " codeRateSize " + codeRates.size();
		}
	}

	/**
	 * Three ints: appId, codeRate, result.
	 */
	public static class VideoCodeRateChangedEvent extends MediaEventBase {
		public int appId = 0;
		public int codeRate = 0;
		public int result = 0;

		VideoCodeRateChangedEvent() {
			eventType = MediaEventCodes.EVENT_VIDEO_CODE_RATE_CHANGED;
		}

		@Override
		public void parse(byte[] bytes) {
			super.parse(bytes);

			this.appId = readInt();
			this.codeRate = readInt();
			this.result = readInt();
		}

		@Override
		public String toString() {
			return "appId: " + appId + " codeRate: " + codeRate + " result: "
					+ result;
		}
	}

	/**
	 * Three ints: sid, subSid, state.
	 */
	public static class AudioStateEvent extends MediaEventBase {
		public int sid = 0;
		public int subSid = 0;
		public int state = 0;

		AudioStateEvent() {
			eventType = MediaEventCodes.EVENT_AUDIO_STATE;
		}

		@Override
		public void parse(byte[] bytes) {
			super.parse(bytes);

			this.sid = readInt();
			this.subSid = readInt();
			this.state = readInt();
		}

		@Override
		public String toString() {
			return "sid: " + sid + " subSid: " + subSid + " state: " + state;
		}
	}

	/**
	 * One int state, which the dispatcher reduces to 0 or 1.
	 */
	public static class VideoRenderStatusEvent extends MediaEventBase {
		public int state = 0;

		VideoRenderStatusEvent() {
			eventType = MediaEventCodes.EVENT_VIDEO_RENDER_STATUS;
		}

		@Override
		public void parse(byte[] bytes) {
			super.parse(bytes);
			this.state = readInt();
		}
		@Override
		public String toString() {
			return "state: " + state;
		}
	}

	/**
	 * Two longs, groupId then streamId; the dispatcher puts them in a PlaybackState like the
	 * arrived and closed events.
	 */
	public static class VideoStreamStartedEvent extends MediaEventBase {
		public long groupId = 0;
		public long streamId = 0;

		VideoStreamStartedEvent() {
			eventType = MediaEventCodes.EVENT_VIDEO_STREAM_STARTED;
		}

		@Override
		public void parse(byte[] bytes) {
			super.parse(bytes);

			this.groupId = readLong();
			this.streamId = readLong();
		}
		
		@Override
		public String toString() {
			return "groupId: " + groupId + " streamId: " +  streamId;
		}
	}
}
