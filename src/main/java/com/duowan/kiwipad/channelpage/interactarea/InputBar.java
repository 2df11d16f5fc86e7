/*
 * Chat input bar that keeps the system bars and status bar visible only while it is editing. It
 * leaves edit mode when the device turns to portrait, and uses the back key to close editing.
 */
package com.duowan.kiwipad.channelpage.interactarea;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.duowan.kiwipad.channelpage.chatinputbar.InputBarSimple;

import app.core.SystemUiHelper;

public class InputBar extends InputBarSimple {

	public InputBar(Context context) {
		super(context);
	}

	public InputBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InputBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setEdit(boolean edit) {
		// The system UI is changed before the base class switches its edit state.
		SystemUiHelper.setSystemBarsVisible(this, edit);
		SystemUiHelper.requestStatusBarVisible(edit);
		super.setEdit(edit);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
			// Calling super skips this class's system-bar changes, so a portrait switch only ends
			// editing.
			super.setEdit(false);
		}
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		// Back is always consumed, on both down and up, so the default back handling never sees
		// it. Editing ends only on key up.
		boolean result = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				setEdit(false);
			}
		} else {
			result = super.dispatchKeyEventPreIme(event);
		}

		return result;
	}
}
