/*
 * Dialog button handler whose left button finishes the activity hosting the Setting fragment
 * through ActivityLauncher. The right button does nothing.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.simpleactivity.Setting;

public class SettingPolicyCallback implements DialogFactory.DialogButtonListener {

    final Setting setting;

    public SettingPolicyCallback(Setting setting)
    {
        this.setting = setting;
    }

    @Override
    public void onLeftClick(View paramView) {
        ActivityLauncher.getInstance().finish(setting.getActivity());
    }

    @Override
    public void onRightClick(View paramView) {
    }
}
