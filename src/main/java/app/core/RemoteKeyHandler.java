/*
 * Turns media key events into playback callbacks that a subclass implements. onKeyDown maps the
 * headset hook, play/pause, play, stop and pause keys to onPlay, onNext or onPrevious, checking
 * isPlaying for the two toggle keys. sendKeyCode builds a matching down/up KeyEvent pair and
 * passes it through onKeyDown, then onKeyUp.
 */
package app.core;

import android.os.SystemClock;
import android.view.KeyEvent;

public abstract class RemoteKeyHandler {
  static final int CODE_3 = 3;
  static final int CODE_2 = 2;
  static final int CODE_MINUS_3 = -3;
  static final int CODE_1 = 1;
  static final int CODE_MINUS_2 = -2;
  static final int CODE_MINUS_1 = -1;

  public abstract boolean isPlaying();

  public abstract long getDuration();

  public abstract long getPosition();

  public abstract void onSeek(long position);

  public abstract void onNext();

  public abstract void onPrevious();

  public abstract void onPlay();

  /**
   * Returns true for every code, handled or not; e.g. a volume key falls through the switch and
   * still reports true.
   */
  public boolean onKeyDown(int code, KeyEvent event) {
    switch (code) {
      case KeyEvent.KEYCODE_HEADSETHOOK:
      case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
        // Both toggle keys branch on the current state: onPrevious while playing, onPlay
        // otherwise.
        if (isPlaying())
          onPrevious();
        else
          onPlay();
        break;
      case KeyEvent.KEYCODE_MEDIA_PLAY:
        onPlay();
        break;
      case KeyEvent.KEYCODE_MEDIA_STOP:
        onNext();
        break;
      case KeyEvent.KEYCODE_MEDIA_PAUSE:
        onPrevious();
        break;
    }
    return true;
  }

  public boolean onKeyUp(int code, KeyEvent event) {
    return true;
  }

  /**
   * Only CODE_MINUS_1 maps to a key, KEYCODE_MEDIA_PAUSE, which onKeyDown routes to onPrevious;
   * any other code leaves k at 0, and nothing is sent.
   */
  public void sendKeyCode(int code) {
    int k = 0;
    switch (code) {
      case CODE_MINUS_1:
        k = KeyEvent.KEYCODE_MEDIA_PAUSE;
        break;
    }
    if (k != 0) {
      long now = SystemClock.uptimeMillis();
      // Down and up share one timestamp and a repeat count of 0, and both go through this object's
      // own handlers on the calling thread.
      onKeyDown(k, new KeyEvent(now, now, KeyEvent.ACTION_DOWN, k, 0));
      onKeyUp(k, new KeyEvent(now, now, KeyEvent.ACTION_UP, k, 0));
    }
  }

  /**
   * Fixed values that a subclass may override; nothing in this class reads either one.
   */
  public int getLongPressDelay() {
    return 60;
  }

  public int getRepeatDelay() {
    return 100;
  }
}
