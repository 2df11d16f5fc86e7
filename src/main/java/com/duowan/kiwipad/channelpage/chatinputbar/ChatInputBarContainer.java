/*
 * Hosts ChatInputBar and infers keyboard visibility from its own height. The first portrait height
 * is recorded as the baseline; a smaller height means the keyboard has taken space, and returning
 * to the baseline triggers the pending emoji panel. The back key is caught before the IME sees it,
 * and it closes the input instead.
 */
package com.duowan.kiwipad.channelpage.chatinputbar;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.duowan.kiwipad.R;

import app.core.ChatInputBarContainerAnimatorListener;

public class ChatInputBarContainer extends RelativeLayout {
    /**
     * Baseline height, recorded once from the first portrait size change. It stays 0 until then.
     */
    private int mOriHeight = 0;
    private ChatInputBar mChatInputBar;

    public static ChatInputBar getChatInputBar(ChatInputBarContainer container) {
        return container.mChatInputBar;
    }

    public ChatInputBarContainer(Context context) {
        super(context);
        init(context);
    }

    public ChatInputBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatInputBarContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setInputBarVisible(final boolean visible, boolean animated) {
        if (!animated) {
           mChatInputBar.setAlpha(1f);
           mChatInputBar.setVisibility(visible ? VISIBLE : INVISIBLE);
        } else {
            // The bar is disabled for the fade, and the listener receives the target visibility
            // for the end of the animation.
            mChatInputBar.setEnabled(false);
            mChatInputBar
                    .animate()
                    .alpha(visible ? 1f : 0f)
                    .setDuration(200)
                    .setListener(new ChatInputBarContainerAnimatorListener(this,visible))
                    .start();
        }
    }

    public boolean isEditing() {
        return mChatInputBar.isEditing();
    }

    public void endEditing() {
        mChatInputBar.hideInput();
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.channelpage_chat_inputbar_container, this, true);
        mChatInputBar = (ChatInputBar) findViewById(R.id.chat_input_bar);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int orientation = getResources().getConfiguration().orientation;

        // Only the first portrait size sets the baseline, and the bar is collapsed at the same
        // moment. Landscape sizes never set it.
        if (mOriHeight == 0 && orientation == Configuration.ORIENTATION_PORTRAIT) {
            mOriHeight = h;
            mChatInputBar.hideInput();
        }

        // For example, with a baseline of 1000, a keyboard shrinking the view to 600 is skipped,
        // and the return to 1000 opens any pending panel. While the baseline is still 0, every
        // size passes this check.
        if (h >= mOriHeight) {
            // Show pending smile panel if keyboard is hidden
            mChatInputBar.showPendingSmile();
            // Clear input focus
            mChatInputBar.clearInputFocus();
        }
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Back is consumed on both down and up, so it never reaches the IME or the activity. The
        // input is hidden only on up, so it runs once per press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                mChatInputBar.hideInput();
            }
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }
}
