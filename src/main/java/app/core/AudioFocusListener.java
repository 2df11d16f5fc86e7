/*
 * Forwards each audio focus change from the Android AudioManager to the owner view's
 * audioFocusHandler, passing the focus code unchanged.
 */
package app.core;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    final AttachableView owner;

    AudioFocusListener(AttachableView view) {
        owner = view;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        owner.audioFocusHandler.onFocusChange(focusChange);
    }
}
