/*
 * Drop-down adapter for rate names in the landscape title bar. Each drop-down row is enabled or
 * disabled by asking the bar's code rate whether that position is disabled.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.duowan.biz.multirate.MultiRateModule;
import com.duowan.kiwipad.channelpage.supernatant.titlebar.ChannelTitleBarLandscape;

public class ChannelTitleBarLandscapeRateAdapter extends ArrayAdapter<CharSequence> {
    final ChannelTitleBarLandscape landscape;

    public ChannelTitleBarLandscapeRateAdapter(ChannelTitleBarLandscape landscape, Context context, int resource,
                                               CharSequence[] objects) {
        super(context, resource, objects);
        this.landscape = landscape;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The cast requires the row layout passed as resource to be a TextView.
        TextView dropDownView  = (TextView) super.getDropDownView(position, convertView, parent);
        if (dropDownView == null) {
            return dropDownView;
        }
        MultiRateModule mr = ServiceLocator.getInstance().getService(MultiRateModule.class);
        // The multi-rate module is only checked for presence. Without it, an error is logged and
        // the row keeps its current enabled state.
        if (null == mr) {
            Logger4.e("ChannelTitleBarLandscape", "query definition get module null pointer");
        } else {
            dropDownView.setEnabled(!ChannelTitleBarLandscape.getCodeRate(this.landscape).isDisableItem(position));
        }
        return dropDownView;
    }
}
