/*
 * Text-only alert in which the TextView itself is the alert: white, 16sp, centred multi-line text
 * set from a string resource passed in TextParams. It reports the TipsOnly type and is always
 * available.
 */
package com.duowan.kiwipad.channelpage.alerts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.duowan.kiwipad.R;

import app.core.AlertContent;
import app.core.AlertParams;

public class AlertTips extends TextView implements AlertContent {
    public AlertTips(Context context) {
        super(context);
        initView();
    }

    public AlertTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AlertTips(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @Override
    public TypeDef getAlertType() {
        return TypeDef.TipsOnly;
    }

    @Override
    public void setParams(AlertParams params) {
        // Any other params type makes the cast throw, and null keeps the current text; textResId
        // must name a string resource.
        TextParams textParams = (TextParams) params;
        if (textParams != null) {
            setText(textParams.textResId);
        }
    }

    @Override
    public View getAlert() {
        return this;
    }

    @Override
    public boolean isAlertAvailable() {
        return true;
    }

    private void initView() {
        this.setTextColor(getResources().getColor(R.color.channel_text_alert_white));
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);//sp
        this.setGravity(Gravity.CENTER);
        // Lets long tips wrap onto several lines.
        this.setSingleLine(false);
    }


    /**
     * Carries only the string resource id that setParams displays.
     */
    public static class TextParams implements AlertParams {
        private int textResId;

        public TextParams(int textResId) {
            this.textResId = textResId;
        }

    }
}
