/*
 * Plays a sound resource when a pull-to-refresh view enters a state that has one registered.
 * setSoundForState maps states to resource ids, replacing any earlier id for the same state;
 * onPullEvent looks up the new state and ignores direction. At most one MediaPlayer is held at a
 * time.
 */
package app.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;

import java.util.HashMap;

public class PullSoundListener<V extends View> implements PullToRefreshBase.OnPullEventListener<V> {

	private final Context context;
	private final HashMap<State, Integer> stateSounds;

	private MediaPlayer mediaPlayer;

	public PullSoundListener(Context context) {
		this.context = context;
		this.stateSounds = new HashMap<State, Integer>();
	}

	@Override
	public final void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction) {
		Integer soundResId = stateSounds.get(state);
		if (null != soundResId) {
			playSound(soundResId);
		}
	}

	public void setSoundForState(State state, int soundResId) {
		stateSounds.put(state, soundResId);
	}

	public void clearSounds() {
		stateSounds.clear();
	}
	
	public MediaPlayer getMediaPlayer(){
		return mediaPlayer;
	}

	/**
	 * Stops and releases the previous player before creating the next, so a new sound cuts off the
	 * old one; if MediaPlayer.create fails it returns null and nothing plays.
	 */
	private void playSound(int resId) {
		if (null != mediaPlayer) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}

		mediaPlayer = MediaPlayer.create(context, resId);
		if (null != mediaPlayer) {
			mediaPlayer.start();
		}
	}

}
