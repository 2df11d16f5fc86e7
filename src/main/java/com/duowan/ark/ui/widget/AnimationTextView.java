package com.duowan.ark.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * TextView whose image spans may be animated: an AnimationDrawable in an ImageSpan of the text
 * (an animated smiley, say) is started and each of its frames redraws the view.
 */
public class AnimationTextView extends TextView {
    private List<Drawable> mAnimated;

    public AnimationTextView(Context context) {
        super(context);
    }

    public AnimationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        startSpanAnimations();
    }

    private void startSpanAnimations() {
        // TextView sets its first text from its own constructor, before this class's fields exist.
        if (mAnimated == null) {
            mAnimated = new ArrayList<Drawable>();
        }
        for (Drawable drawable : mAnimated) {
            drawable.setCallback(null);
        }
        mAnimated.clear();
        CharSequence text = getText();
        if (!(text instanceof Spanned)) {
            return;
        }
        ImageSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ImageSpan.class);
        for (ImageSpan span : spans) {
            Drawable drawable = span.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                mAnimated.add(drawable);
                drawable.setCallback(this);
                ((AnimationDrawable) drawable).start();
            }
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return super.verifyDrawable(who) || (mAnimated != null && mAnimated.contains(who));
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        if (mAnimated != null && mAnimated.contains(drawable)) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }
}
