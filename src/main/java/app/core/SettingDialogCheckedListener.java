/*
 * Checked-change listener tied to a settings dialog fragment. Its handler body is empty, so a
 * change on the bound button triggers nothing from this class.
 */
package app.core;

import android.widget.CompoundButton;

import com.duowan.kiwipad.channelpage.channelwidgets.fragment.SettingDialogFragment;

public class SettingDialogCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    final SettingDialogFragment fragment;

    public SettingDialogCheckedListener( SettingDialogFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged( CompoundButton button, boolean checked )
    {
    }
}
