/*
 * Switch whose checked state is loaded from OmxConfig when it is built and again whenever
 * initStatus is called. On Jelly Bean and later it applies a custom thumb, track and text padding,
 * and on every version it sets on/off labels. Checked changes go to OMXSwitchCheckedListener. A
 * separate OnOMXSwitchChangedListener slot is exposed to outside code through a static getter.
 */
package com.duowan.kiwipad.channelpage.channelwidgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.R;

import app.core.DensityUtil;
import app.core.OmxConfig;
import app.core.OMXSwitchCheckedListener;

public class OMXSwitch extends Switch
{
    public interface OnOMXSwitchChangedListener
    {
        public void onCheckedChanged(boolean isChecked);
    }

    /**
     * Null until setOnOMXSwitchChangedListener is called.
     */
    private OnOMXSwitchChangedListener mOnOMXSwitchChangedListener = null;

    public static OnOMXSwitchChangedListener getOnOMXSwitchChangedListener(OMXSwitch omxSwitch) {
        return omxSwitch.mOnOMXSwitchChangedListener;
    }

    public OMXSwitch(Context context) {
		super(context);
        setupSwitch();
	}

    public OMXSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupSwitch();
    }

    public OMXSwitch(Context context, AttributeSet attrs, int defStyle){
    	super(context, attrs, defStyle);
        setupSwitch();
    }

    public void initStatus()
    {
        setChecked(OmxConfig.isSwitchOn());
    }

    public void setOnOMXSwitchChangedListener(OnOMXSwitchChangedListener l)
    {
        mOnOMXSwitchChangedListener = l;
    }

    private void setupSwitch()
    {
        // The thumb, track and padding setters exist only from API 16, so older devices keep the
        // default switch look.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN)
        {
             setThumbResource(R.drawable.background_setting_switch_thumb);
             setTrackResource(R.drawable.background_setting_switch);

            // Converts a 10 dp gap into pixels using the application context.
            int switchGap = DensityUtil.dipToPx(KiwiApplication.gContext, 10.0F);//间隔
            setThumbTextPadding(switchGap);
        }


        setTextOn(getResources().getText(R.string.setting_switch_on));
        setTextOff(getResources().getText(R.string.setting_switch_off));

        // The saved state is applied before the checked listener is attached, so this first
        // setChecked does not reach OMXSwitchCheckedListener.
        initStatus();
        setOnCheckedChangeListener(new OMXSwitchCheckedListener(this));
    }
}
