/*
 * A simpler chat entry row with only a text field and a send button, inflated from a layout.
 * Visibility and keyboard focus change together through setEdit. The static accessors give the
 * external send and enter-key listeners access to the field and the button.
 */
package com.duowan.kiwipad.channelpage.chatinputbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.duowan.kiwipad.R;

import app.core.KeyboardUtil;
import app.core.SimpleInputEnterKeyListener;
import app.core.SimpleInputSendClickListener;

public class InputBarSimple extends FrameLayout {
    private EditText mEdit = null;
    private Button mSend = null;

    // Accessors used by the listener classes
    public static EditText getEdit(InputBarSimple simple) {
        return simple.mEdit;
    }

    public static Button getSend(InputBarSimple simple) {
        return simple.mSend;
    }

    public InputBarSimple(Context context) {
        super(context);
        init(context);
    }

    public InputBarSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputBarSimple(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Focus changes before visibility. Showing focuses the field and opens the keyboard; hiding
     * closes the keyboard and uses INVISIBLE, so the row keeps its layout space.
     */
    public void setEdit(boolean visible) {
        setEditFocused(visible);
        setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Judged by visibility alone, not by whether the field has focus.
     */
    public boolean isEditing() {
        return getVisibility() == VISIBLE;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.channelpage_chat_edit, this, true);
        mEdit = (EditText) findViewById(R.id.input_edit);
        mSend = (Button) findViewById(R.id.send_button);

        // The field cannot be focused by touch until setEditFocused(true) allows it.
        mEdit.setFocusableInTouchMode(false);
        mSend.setOnClickListener(new SimpleInputSendClickListener(this));
        mEdit.setOnKeyListener(new SimpleInputEnterKeyListener(this));
    }

    private void setEditFocused(boolean focused) {
        if (focused) {
            mEdit.setFocusableInTouchMode(true);
            mEdit.requestFocus();
            KeyboardUtil.showKeyboard(mEdit);
        } else {
            mEdit.setFocusableInTouchMode(false);
            KeyboardUtil.hideKeyboard(mEdit);
            mEdit.clearFocus();
        }
    }
}
