/*
 * Shows a progress bar with a formatted amount drawn as its text. setBetExChangeAmount formats the
 * amount, stores it in the inherited mText, and invalidates the bar to redraw it. Only the
 * one-argument constructor applies 14-size white text. The XML constructors keep the parent's
 * styling.
 */
package com.duowan.kiwipad.channelpage.supernatant.gambling;

import android.content.Context;
import android.util.AttributeSet;

import com.duowan.kiwipad.channelpage.widgets.view.TextProgressBar;

import app.core.AmountFormatter;

public class BetProgress extends TextProgressBar {
    public BetProgress(Context context) {
        super(context);
        initStyle();
    }

    public BetProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BetProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public synchronized void setBetExChangeAmount(long amount) {
        String betText = AmountFormatter.format(amount);
        setDisplayText(betText);
        invalidate();
    }

    @Override
    protected synchronized void setDisplayText(String text) {
        this.mText = text;
    }

    private void initStyle() {
        setTextSize(14);
        setTextColor(0xffffffff);
    }
}
