/*
 * Chat input bar holding a send button, a text field, a smile button and an emoji pager, and
 * arbitrating between the soft keyboard and the emoji panel. The panel is shown or hidden by
 * sliding the whole bar with translationY by the pager's measured height. Switching from keyboard
 * to panel takes two steps: toggleInputFocus drops focus and marks the panel as pending, and
 * ChatInputBarContainer calls showPendingSmile once its height grows back. The static accessors
 * let the external listener classes reach private members and actions.
 */
package com.duowan.kiwipad.channelpage.chatinputbar;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.duowan.kiwipad.R;

import app.core.ChatEnterKeyListener;
import app.core.ChatInputHideAnimatorListener;
import app.core.ChatInputTouchListener;
import app.core.ChatInputVisibilityAnimatorListener;
import app.core.ChatSendClickListener;
import app.core.ChatToggleClickListener;
import app.core.EmojiItemClickListener;
import app.core.KeyboardUtil;

public class ChatInputBar extends LinearLayout {
    /**
     * Set only by toggleInputFocus and cleared by every animateSmilePanel call, so a pending panel
     * opens at most once.
     */
    private boolean mSmileAboutToShow = false;

    private Button mSendBtn;
    private EditText mInputEdit;
    private ImageButton mSmileBtn;
    private SmileViewPager mSmilePager;

    private OnTouchListener mOnTouchListenerForText = new ChatInputTouchListener(this);

    // Accessors used by the listener classes
    public static void toggleSmilePanelOf(ChatInputBar bar) {
        bar.toggleSmilePanel();
    }

    public static void setSmilePanelVisibleOf(ChatInputBar bar, boolean visible) {
        bar.setSmilePanelVisible(visible);
    }

    public static EditText getInputEdit(ChatInputBar bar) {
        return bar.mInputEdit;
    }

    public static void setInputFocusedOf(ChatInputBar bar, boolean focused) {
        bar.setInputFocused(focused);
    }

    public static SmileViewPager getSmilePager(ChatInputBar bar) {
        return bar.mSmilePager;
    }

    public static void toggleInputFocusOf(ChatInputBar bar) {
        bar.toggleInputFocus();
    }

    public static Button getSendBtn(ChatInputBar bar) {
        return bar.mSendBtn;
    }

    public ChatInputBar(Context context) {
        super(context);
        init(context);
    }

    public ChatInputBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatInputBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Counts as editing while the text field has focus or the emoji panel is visible.
     */
    protected boolean isEditing() {
        return mInputEdit.hasFocus() || isSmilePanelShown();
    }

    protected void hideInput() {
        // please read code in ChatInputBarContainer.dispatchKeyEventPreIme carefully
        setInputFocused(false);
        setSmilePanelVisible(false);
    }

    protected boolean isSmilePanelShown() {
        return mSmilePager.getVisibility() == View.VISIBLE;
    }

    protected void showPendingSmile() {
        if (mSmileAboutToShow) {
            setSmilePanelVisible(true);
        }
    }

    protected void clearInputFocus() {
        mInputEdit.clearFocus();
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.channelpage_chat_inputbar, this, true);
        bindViews();
        setListeners();
    }

    private void bindViews() {
        mSendBtn = (Button) findViewById(R.id.send_button);
        mInputEdit = (EditText) findViewById(R.id.input_edit);
        mSmileBtn = (ImageButton) findViewById(R.id.smile_button);
        mSmilePager = (SmileViewPager) findViewById(R.id.smile_pager);

        // A tap alone does not focus the field. Focus comes only through setInputFocused(true),
        // which enables touch-mode focus first.
        mInputEdit.setFocusableInTouchMode(false);
    }

    private void setListeners() {
        mSendBtn.setOnClickListener(new ChatSendClickListener(this));
        mSmilePager.setOnItemClickListener(new EmojiItemClickListener(this));

        mSmileBtn.setOnClickListener(new ChatToggleClickListener(this));

        mInputEdit.setOnTouchListener(mOnTouchListenerForText);

        mInputEdit.setOnKeyListener(new ChatEnterKeyListener(this));
    }

    /**
     * A visible panel slides away through the hide listener. Otherwise the text field is focused
     * and the keyboard opened, and the panel is left as it is.
     */
    private void toggleSmilePanel() {
        if (mSmilePager.getVisibility() == VISIBLE) {
            animateSmilePanel(false, new ChatInputHideAnimatorListener(this));
        } else {
            setInputFocused(true);
        }
    }

    /**
     * If the field is focused, the keyboard closes and the panel waits for the container to see
     * its height restored. If not, the panel is shown at once.
     */
    private void toggleInputFocus() {
        if (mInputEdit.hasFocus()) {
            setInputFocused(false);
            mSmileAboutToShow = true;
        } else {
            setSmilePanelVisible(true);
        }
    }

    private void setSmilePanelVisible(final boolean visible) {
        animateSmilePanel(visible, new ChatInputVisibilityAnimatorListener(this, visible));
    }

    // called by setSmilePanelVisible and toggleSmilePanel
    private void animateSmilePanel(final boolean visible, Animator.AnimatorListener listener) {
        mSmileAboutToShow = false;
        // The smile button's selected state follows the requested panel visibility.
        mSmileBtn.setSelected(visible);

        // On first use the panel has no measured height. It is measured once with no constraints
        // and the bar jumps straight to its final offset without animating, so the listener is
        // not called.
        if (mSmilePager.getMeasuredHeight() == 0) {
            // Measure smile pager only once
            int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mSmilePager.measure(spec, spec);
            // Hiding pushes the bar down by exactly the panel height; for example, a 300px pager
            // gives translationY 300, leaving the panel below the visible edge.
            setTranslationY(visible ? 0 : mSmilePager.getMeasuredHeight());
            mSmilePager.setVisibility(visible ? VISIBLE : INVISIBLE);
        } else {
            // The panel is made visible before any slide so it can be seen moving in either
            // direction. The passed-in listener handles the end of the animation.
            mSmilePager.setVisibility(VISIBLE);
            animate()
                    .translationY(visible ? 0 : mSmilePager.getMeasuredHeight())
                    .setDuration(140)
                    .setListener(listener)
                    .start();
        }
    }

    private void setInputFocused(boolean focused) {
        if (focused) {
            // Touch-mode focus is enabled before requestFocus, because in touch mode a view that
            // is not focusable in touch mode cannot take focus.
            mInputEdit.setFocusableInTouchMode(true);
            mInputEdit.requestFocus();
            KeyboardUtil.showKeyboard(mInputEdit);
        } else {
            // Touch-mode focus is switched off again so a later tap alone does not reopen the
            // keyboard.
            mInputEdit.setFocusableInTouchMode(false);
            KeyboardUtil.hideKeyboard(mInputEdit);
            clearInputFocus();
        }
    }
}
