/*
 * Tracks the code rates a stream offers and which of them is selected, switches the rate through
 * the media controller, persists the last rate, and turns playback statistics into app events. A
 * rate list arrives in handleCodeRateNotify, is sorted ascending, and maps index HIGH to the last
 * rate, MEDIUM to the middle one and LOW to the first. The static dispatch methods reach the
 * private handlers from outside the class. Three ThresholdCounters make a statistic cross its
 * limit on consecutive samples before an event fires, and they are rebuilt on every rate change.
 * Leaving a channel clears the list and resets the selection to LOW.
 */
package com.duowan.biz.multirate;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.duowan.biz.BizModel;
import com.duowan.biz.KiwiBizApp;
import com.duowan.biz.def.Event_App;
import com.duowan.sdk.def.Event_Biz;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.AppConfig3;
import app.core.BizFacade;
import app.core.ConnectionFacade;
import app.core.Logger4;
import app.core.MediaConstants.ConfigData;
import app.core.MediaConstants.ListHolder;
import app.core.MediaConstants.StatsData;
import app.core.MediaConstants.TimeData;
import app.core.MediaConstants.TripleMode;
import app.core.MediaController;
import app.core.MultiRateHandler;
import app.core.OmxConfig;

public class MultiRateModule extends BizModel {

	private static final String TAG = "MultiRateModule";

	public static final int DEFINITION_MEDIUM = 0;

	public static final int DEFINITION_HIGH = 1;

	public static final int INDEX_MEDIUM = 0;
	public static final int INDEX_HIGH = 1;
	public static final int INDEX_LOW = 2;

	private int previousDefinition = INDEX_LOW;
	private int currentDefinition = INDEX_LOW;
	private int streamId = 10057;
	private ThresholdCounter decodeSlowCounter = null;
	private ThresholdCounter playCountCounter = null;
	private ThresholdCounter netLossCounter = null;
	private boolean iFrameLoss = false;
	private VideoRateConfig rateConfig = null;
	private List<Integer> codeRates = new ArrayList(
			4);

	private final Handler mainHandler = new MultiRateHandler(
			this, Looper.getMainLooper());

	/**
	 * Counts consecutive samples that meet a condition and reports true once the run reaches
	 * threshold, then starts a new run, so firing again needs another full run; a threshold of 1
	 * or less fires on every qualifying sample.
	 */
	class ThresholdCounter {
		private int threshold = 0;
		private int hits = 0;

		public ThresholdCounter(int thresh) {
			this.threshold = thresh;
		}

		/**
		 * True when ratio is at least ratioThreshold on threshold calls in a row; any lower sample
		 * resets the run. With threshold 3 and three qualifying ratios the results are false,
		 * false, true, and the fourth call starts over at false.
		 */
		public boolean isRatioSustained(float ratioThreshold, float ratio) {
			if (ratio < ratioThreshold) {
				hits = 0;
				return false;
			}

			hits++;
			boolean isSustained = (ratioThreshold <= ratio)
					&& (hits >= threshold);
			if (isSustained || hits >= threshold) {
				hits = 0;
			}
			return isSustained;
		}

		/**
		 * Mirror of isRatioSustained for counts: a sample qualifies when count is at or below
		 * countThreshold, and a larger count resets the run.
		 */
		public boolean isCountSustained(int countThreshold, int count) {
			if (count > countThreshold) {
				hits = 0;
				return false;
			}

			hits++;
			boolean isSustained = (count <= countThreshold)
					&& (hits >= threshold);
			if (isSustained || hits >= threshold) {
				hits = 0;
			}

			return isSustained;
		}

	}

	class VideoRateConfig {
		private static final String PREF_NAME = "MultiRateModule_VideoRateConfig";
		private int rate = -4030;

		private VideoRateConfig() {
		}

		/**
		 * Writes to preferences only when the value changes; commit writes synchronously on the
		 * calling thread.
		 */
		public void saveRate(int rate) {
			if (rate != this.rate) {
				this.rate = rate;

				SharedPreferences prefs = KiwiBizApp.gContext
						.getSharedPreferences(PREF_NAME, 0);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt(PREF_NAME, rate);
				editor.commit();
			}
		}

		/**
		 * Reads preferences lazily on first use and caches the result, falling back to -2015 when
		 * no rate was ever saved.
		 */
		public int getRate() {
			// -4030 marks a value not yet read from the preferences
			if (-4030 == rate) {
				SharedPreferences prefs = KiwiBizApp.gContext
						.getSharedPreferences(PREF_NAME, 0);
				rate = prefs.getInt(PREF_NAME,
						-2015);
			}

			return rate;
		}
	}

	public static void dispatchDecodeSlowInfo(MultiRateModule module, ConfigData info) {
		module.handleDecodeSlowInfo(info);
	}

	public static void dispatchNoVideoInfo(MultiRateModule module, TimeData info) {
		module.handleNoVideoInfo(info);
	}

	public static void dispatchChangeCodeRateResult(MultiRateModule module, TripleMode mode) {
		module.handleChangeCodeRateResult(mode);
	}

	public static void dispatchCodeRateNotify(MultiRateModule module, ListHolder resp) {
		module.handleCodeRateNotify(resp);
	}

	public static void dispatchVideoFrameLossInfo(MultiRateModule module, StatsData info) {
		module.handleVideoFrameLossInfo(info);
	}

	public MultiRateModule() {
		init();
	}

	/**
	 * With no rate list the definition is only recorded, because there is no rate to send.
	 * previousDefinition is saved before currentDefinition changes so handleChangeCodeRateResult
	 * can restore it when the switch fails. Counters are rebuilt so runs counted at the old rate
	 * do not trigger events at the new one.
	 */
	public void setDefinition(int definition) {
		if (codeRates.isEmpty()) {
			Logger4.error(TAG, "no code rate list");
			currentDefinition = definition;
			return;
		}

		if (definition == currentDefinition) {
			Logger4.debug(TAG, "set same definition " + currentDefinition);
			return;
		}

		MediaController volume = ConnectionFacade.getInstance()
				.getListener();
		if (volume == null) {
			Logger4.error(TAG, "set definition " + definition
					+ " media void interface nul pointer");
			return;
		}

		int rate = definitionToRate(definition, -1);
		if (-1 == rate) {
			Logger4.error(TAG, "unknown rate type " + definition);
		} else {
			previousDefinition = currentDefinition;
			currentDefinition = definition;
			volume.setViewport(rate, streamId);
			Event_App.MultiRateDefinitionChanged.dispatch(currentDefinition, true);
			createCounters();
			iFrameLoss = false;
			rateConfig.saveRate(rate);
			Logger4.debug(TAG, "change rate type " + definition + " rate code "
					+ rate);
		}

	}

	public boolean hasMultiRate() {
		return !codeRates.isEmpty();
	}

	public int currentRate() {
		return currentDefinition;
	}

	/**
	 * Steps one index down, clamped at zero: 2 gives 1, while 1 and 0 both give 0.
	 */
	public int getLowerRate(int rate) {
		int minRate = rate - 1;
		if (minRate < 0) {
			minRate = 0;
		}

		return minRate;
	}

	/**
	 * True for index 0 or 1, so only INDEX_LOW (2) yields false.
	 */
	public boolean isMiniRate() {
		return currentDefinition <= DEFINITION_HIGH;
	}

	public boolean isIFrameLoss() {
		return iFrameLoss;
	}

	public int getCommonVideoRate() {
		return rateConfig.getRate();
	}

	/**
	 * MEDIUM maps to size/2, which equals the HIGH position when there are two rates, so MEDIUM
	 * needs more than two and HIGH more than one. With an empty list only INDEX_LOW passes the
	 * outer check.
	 */
	public boolean hasDefinition(int definition) {
		boolean hasDefinition = false;
		if (hasMultiRate() || INDEX_LOW == definition) {
			if (definition == DEFINITION_MEDIUM) {
				hasDefinition = codeRates.size() > 2;
			} else if (DEFINITION_HIGH == definition) {
				hasDefinition = codeRates.size() > 1;
			} else {
				hasDefinition = true;
			}
		}

		return hasDefinition;
	}

	@Override
	public void start() {
		super.start();

		MediaController volume = ConnectionFacade.getInstance()
				.getListener();
		if (volume != null) {
			volume.setHandler(mainHandler);
		} else {
			Logger4.error(TAG, "get null media video interface");
		}
	}

	@Override
	public void stop() {
		super.stop();

		MediaController volume = ConnectionFacade.getInstance()
				.getListener();
		if (volume != null) {
			volume.setEventHandler(mainHandler);
		} else {
			Logger4.error(TAG, "get null media video interface");
		}
	}

	/**
	 * Runs from the constructor; rateConfig must exist before setDefinition or getCommonVideoRate
	 * are called.
	 */
	private void init() {
		rateConfig = new VideoRateConfig();

		Event_Biz.LeaveChannel.register(this, "onLeaveChannel");

		createCounters();
	}

	/**
	 * Registered by its name string in init, so renaming it requires changing that string too.
	 */
	public void onLeaveChannel() {
		reset();
		Event_App.MultiRateArrived.dispatch(0);
	}

	/**
	 * Leaves streamId and the saved rate untouched.
	 */
	private void reset() {
		codeRates.clear();

		currentDefinition = INDEX_LOW;
		previousDefinition = INDEX_LOW;
		iFrameLoss = false;
	}

	private void createCounters() {
		decodeSlowCounter = new ThresholdCounter(AppConfig3
				.getInstance().getFrameLossStatisticsCount());
		playCountCounter = new ThresholdCounter(AppConfig3
				.getInstance().getFrameLossStatisticsCount());
		netLossCounter = new ThresholdCounter(AppConfig3
				.getInstance().getFrameLossStatisticsCount());
	}

	/**
	 * Requires a non-empty sorted list. The last position is checked first, so a single rate
	 * counts as HIGH. With rates [200, 500, 1000], 1000 gives HIGH, 500 gives MEDIUM, and 200 or
	 * any rate not in the list gives LOW.
	 */
	private int rateToIndex(int rate) {
		int size = codeRates.size();
		int index = 2;
		if (codeRates.get(size - 1) == rate) {
			index = INDEX_HIGH;
		} else if (codeRates.get(size / 2) == rate) {
			index = INDEX_MEDIUM;
		}

		return index;
	}

	/**
	 * Requires a non-empty list; with [200, 500, 1000], MEDIUM picks index 3/2 = 1, giving 500.
	 * Values other than the three indices return defaultRate.
	 */
	private int definitionToRate(int definition, int defaultRate) {
		int size = codeRates.size();
		int rate = defaultRate;
		switch (definition) {
		case INDEX_HIGH:
			rate = codeRates.get(size - 1);
			break;

		case INDEX_MEDIUM:
			rate = codeRates.get(size / 2);
			break;

		case INDEX_LOW:
			rate = codeRates.get(0);
			break;

		default:
			break;
		}

		return rate;
	}

	private void handleCodeRateNotify(final ListHolder resp) {
		reset();

		createCounters();
		streamId = resp.count;
		codeRates.addAll(resp.items);
		// The ascending order is what rateToIndex and definitionToRate depend on.
		Collections.sort(codeRates);
		// Restores the selection from the persisted rate, so a viewer keeps the quality chosen
		// earlier when the list arrives again.
		currentDefinition = codeRates.isEmpty() ? INDEX_LOW : rateToIndex(getCommonVideoRate());
		previousDefinition = currentDefinition;
		Event_App.MultiRateArrived.dispatch(codeRates.size());

		Logger4.debug(TAG, "onCodeRateNotify " + resp.count + " "
				+ resp.items.size() + resp.items);

	}

	private void handleNoVideoInfo(final TimeData info) {
		if (hasMultiRate()) {
			Logger4.debug(TAG, "NoVideoInfo streamId %d reason %d",
					info.timestamp, info.value);
			// Only reason value 8 at INDEX_LOW marks an I-frame loss.
			if (!isMiniRate()
					&& 8 == info.value) {
				Event_App.IFrameLoss.dispatch();
				iFrameLoss = true;
				Logger4.info(TAG, "NoVideoInfo streamId %d reason %d", info.timestamp,
						info.value);
			}
		}
	}

	private void handleVideoFrameLossInfo(final StatsData info) {
		Logger4.debug(TAG, "VideoFrameLossInfo streamId %d playCnt %d netLossCnt %d discardCnt %d", info.timestamp,
				info.bitrate, info.fps, info.frames);

		// Example: 40 played, 5 lost on the network and 5 discarded give a total of 50, so the
		// discard ratio is 0.1 and the network-loss ratio is 0.1.
		int total = info.bitrate + info.fps + info.frames;
		if (0 != total) {
			float decodesLossRatio = info.frames * 1.0f / total;
			// decodeSlowCounter is also fed by handleDecodeSlowInfo, so samples from both handlers
			// extend or reset the same run.
			if (decodeSlowCounter
					.isRatioSustained(
							AppConfig3.getInstance()
									.getFrameDecodeSlow(),
							decodesLossRatio)) {
				if (OmxConfig.isOmxSupported()
						&& !OmxConfig.isSwitchOn() && OmxConfig.isModelSupported()) {
					Event_App.FrameDecodeTooSlow.dispatch(info.height, info.frames, 0);
					return;
				}
			}

			if (hasMultiRate() && !isMiniRate()) {
				float netLossRatio = info.fps * 1.0f / total;
				if (netLossCounter
						.isRatioSustained(
								AppConfig3.getInstance()
										.getNetLossFrame(),
								netLossRatio)) {
					Event_App.FrameNetLoss.dispatch(info.height, info.fps);
					return;
				}
			}
		}

		// Also reached when the total is zero, in which case the play count is 0 and counts as a
		// qualifying sample.
		if (hasMultiRate() && !isMiniRate()) {
			if (playCountCounter.isCountSustained(AppConfig3
					.getInstance().getFramePlaySlow(),
					info.bitrate)) {
				Event_App.FramePlayCountTooLittle.dispatch(info.height,
						info.bitrate);
			}
		}

	}

	private void handleDecodeSlowInfo(final ConfigData info) {
		Logger4.debug(TAG, "DecodeSlowInfo streamId %d bitRate %d frameRate %d decodeRate %d", info.timestamp,
				info.width, info.height, info.bitrate);

		// A zero frame rate is treated as fully slow (ratio 1.0). Example: a frame rate of 25 with
		// a decode rate of 20 gives 5/25 = 0.2.
		float decodeSlowRatio = 1.0f;
		if (0 != info.height) {
			decodeSlowRatio = 1.0f * (info.height - info.bitrate)
					/ info.height;
		}

		if (decodeSlowCounter.isRatioSustained(
				AppConfig3.getInstance().getFrameDecodeSlow(),
				decodeSlowRatio)) {
			// The last event argument is 0 on the OMX path and 1 on the multi-rate path.
			if (OmxConfig.isOmxSupported() && !OmxConfig.isSwitchOn() && OmxConfig.isModelSupported()) {
				Event_App.FrameDecodeTooSlow.dispatch(info.height, info.height
						- info.bitrate, 0);
			} else if (hasMultiRate() && !isMiniRate()) {
				Event_App.FrameDecodeTooSlow.dispatch(info.height, info.height
						- info.bitrate, 1);
			}
		}
	}

    // 结果代码为0时，通知清晰度回到之前的值
    private void handleChangeCodeRateResult(final TripleMode mode) {
        Logger4.info(TAG, "change code rate result %d appid %d codeRate %d", mode.third,
				mode.first, mode.second);
		if (mode.third == 0) {
			currentDefinition = previousDefinition;
			Event_App.MultiRateDefinitionChanged.dispatch(previousDefinition, false);
		}

		// A result of 1 with a rate list present reports the requested code rate under event id
		// "10166".
		if (hasMultiRate() && 1 == mode.third) {
			BizFacade.onEventWithValue("10166", Integer.toString(mode.second));
		}
	}

}
