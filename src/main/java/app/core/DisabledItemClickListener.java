/*
 * Responds to a tap on a disabled spinner item. A not-supported toast naming the item appears only
 * when four things hold: the item's rate is not 2, the MultiRateModule is available, the module
 * lacks that definition, and the adapter yields a non-empty name. Every other case returns
 * silently, and a missing module is also logged.
 */
package app.core;

import android.widget.SpinnerAdapter;

import com.duowan.biz.multirate.MultiRateModule;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.supernatant.titlebar.ChannelTitleBarLandscape;
import com.duowan.kiwipad.channelpage.widgets.view.spinner.SpinnerEx;

public class DisabledItemClickListener implements SpinnerEx.OnDisableItemClickListener{

    final ChannelTitleBarLandscape titleBar;

    public DisabledItemClickListener(ChannelTitleBarLandscape titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onDisabledItemClick(int position) {
        int rate  = ChannelTitleBarLandscape.getRateForPosition(titleBar, position);
        if(2 == rate){
            return;
        }
        MultiRateModule rateModule = ServiceLocator.getInstance().getService(MultiRateModule.class);
        if(rateModule!= null){
            if(rateModule.hasDefinition(rate)){
               return;
            }
        }else{
            Logger4.error("ChannelTitleBarLandscape","setonDisableItemClickedListener get module null pointer");
            return;
        }
        SpinnerAdapter adapter = ChannelTitleBarLandscape.getCodeRate(titleBar).getAdapter();
        if(adapter != null){
            String itemName = (String) adapter.getItem(position);
            if(itemName != null && !itemName.isEmpty()) {
                ToastUtil.show(titleBar.getResources().getString(R.string.not_support_definition, itemName));
            }
        }
    }
}
