/*
 * Alert content showing a progress bar layout, inflated into this frame and hidden at first, so a
 * caller has to make it visible. It takes no parameters, reports the Progress type and is always
 * available.
 */
package com.duowan.kiwipad.channelpage.alerts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.kiwipad.R;

import app.core.AlertContent;
import app.core.AlertParams;

public class AlertProgress extends FrameLayout implements AlertContent {

    public AlertProgress(Context context) {
        super(context);
        initView(context);
    }

    public AlertProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AlertProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


    @Override
    public TypeDef getAlertType() {
        return TypeDef.Progress;
    }

    /**
     * A progress alert needs no data, so any params, including null, are ignored.
     */
    @Override
    public void setParams(AlertParams params) {
    }

    @Override
    public View getAlert() {
        return this;
    }

    @Override
    public boolean isAlertAvailable() {
        return true;
    }

    /**
     * Every constructor calls this after its superclass constructor.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.channelpage_alert_progressbar, this, true);
        setVisibility(INVISIBLE);
    }

}
