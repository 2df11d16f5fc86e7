package app.core;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that holds the music stream's audio focus while it is attached to a window, once an
 * AudioFocusHandler is set; focus changes go to that handler.
 */
public class AttachableView extends FrameLayout {

    public interface AudioFocusHandler {
        void onFocusChange(int focusChange);
    }

    AudioFocusHandler audioFocusHandler;

    private final AudioFocusListener focusListener = new AudioFocusListener(this);

    public AttachableView(Context context) {
        super(context);
    }

    public AttachableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioFocusHandler(AudioFocusHandler handler) {
        audioFocusHandler = handler;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (audioFocusHandler != null) {
            getAudioManager().requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getAudioManager().abandonAudioFocus(focusListener);
        super.onDetachedFromWindow();
    }

    private AudioManager getAudioManager() {
        return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
