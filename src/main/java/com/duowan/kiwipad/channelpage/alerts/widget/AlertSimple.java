/*
 * Single-button alert built on AlertView. After the base constructor runs, it styles the message
 * white at 16sp and adds one button with the alert background. setParams later fills the message
 * and button text from string resources and stores an OperateListener. It also installs an
 * AlertSimpleListener built around this view as the base button listener.
 */
package com.duowan.kiwipad.channelpage.alerts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.alerts.base.AlertView;

import app.core.AlertParams;
import app.core.AlertSimpleListener;

public class AlertSimple extends AlertView {
    private OperateListener mOnOperateListener = null;

    public AlertSimple(Context context) {
        super(context);
        // Runs after AlertView has already bound its children and applied XML attributes, so
        // buttons declared in XML come first; if three are already present, no button is added
        // here.
        initChildViews();
    }

    public AlertSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChildViews();
    }

    public AlertSimple(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initChildViews();
    }

    @Override
    public TypeDef getAlertType() {
        return TypeDef.TipsSimple;
    }

    @Override
    public void setParams(AlertParams params) {
        // Any params type other than SimpleParams throws ClassCastException; null leaves the view
        // unchanged.
        SimpleParams simpleparams = (SimpleParams) params;
        if(simpleparams != null){
            mAlertText.getView().setText(simpleparams.textResId);
            // Null when the container has no children.
            Button button = (Button) mAlertBtnsContainer.getView().getChildAt(0);
            if (button != null) {
                button.setText(simpleparams.buttonTextResId);
            }
            setOnButtonClickListener(simpleparams.listener);
        }
    }

    /**
     * An overload with a different parameter type, not an override of the base method.
     */
    private void setOnButtonClickListener(OperateListener listener) {
        mOnOperateListener = listener;
        super.setOnButtonClickListener(new AlertSimpleListener(this));
    }

    private void initChildViews() {
        mAlertText.getView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mAlertText.getView().setTextColor(getResources().getColor(R.color.channel_text_alert_white));
        Button button = addButton("", R.drawable.state_button_alert_background, -1);
        if(button != null){
            button.setBackgroundResource(R.drawable.state_button_alert_background);
        }
    }

    public static class SimpleParams implements AlertParams {
        private int textResId;
        private int buttonTextResId;
        private OperateListener listener;

        public SimpleParams(int textResId, int buttonTextResId, OperateListener listener) {
            this.textResId = textResId;
            this.buttonTextResId = buttonTextResId;
            this.listener = listener;
        }

    }

    public interface OperateListener {
        void onClick();
    }

    /**
     * Static accessor for the stored listener, which stays null until setParams runs with non-null
     * params.
     */
    public static OperateListener getOperateListener(AlertSimple alertSimple){
        return alertSimple.mOnOperateListener;
    }
}
