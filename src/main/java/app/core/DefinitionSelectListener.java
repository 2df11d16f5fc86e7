/*
 * Handles a definition choice in the landscape title bar's code-rate spinner. It ignores
 * selections while the spinner has no last selection or is hidden. Rates the MultiRateModule lacks
 * are rejected by resetting to the first item. Re-picking the current item is reported, and any
 * other pick requests the definition and toasts the outcome.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;

import com.duowan.biz.multirate.MultiRateModule;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.supernatant.titlebar.ChannelTitleBarLandscape;

public class DefinitionSelectListener implements AdapterView.OnItemSelectedListener{

    final ChannelTitleBarLandscape titleBar;

    public DefinitionSelectListener(ChannelTitleBarLandscape titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A last-selected position of -1, or a spinner that isn't visible, ends the handler with
        // no toast.
        if (-1 == ChannelTitleBarLandscape.getCodeRate(titleBar).getLastSelectedItemPosition() || ChannelTitleBarLandscape.getCodeRate(titleBar).getVisibility() != View.VISIBLE) {
            return;
        }
        final String itemName = (String) ChannelTitleBarLandscape.getCodeRate(titleBar).getSelectedItem();
        if(itemName == null || itemName.isEmpty()){
            return;
        }
        int rate  = ChannelTitleBarLandscape.getRateForPosition(titleBar,position);
        if(2 != rate){//确认可以判别该分辨率
            // If the module is missing, only an error is logged and the request still goes ahead.
            MultiRateModule rateModule = ServiceLocator.getInstance().getService(MultiRateModule.class);
            if(rateModule!= null){
                if(!rateModule.hasDefinition(rate)){
                    ToastUtil.show(titleBar.getResources().getString(R.string.not_support_definition,itemName));
                    // After the not-supported toast, the spinner snaps back to position 0.
                    ChannelTitleBarLandscape.getCodeRate(titleBar).resetSelection(0);
                    return;
                }
            }else{
                Logger4.error("ChannelTitleBarLandscape","query definition get module null pointer");
            }
        }

        // Picking the item already selected shows only the current-definition toast.
        if(position == ChannelTitleBarLandscape.getCodeRate(titleBar).getLastSelectedItemPosition()) {
            ToastUtil.show(titleBar.getResources().getString(R.string.current_definition,itemName));
            return;
        }

        boolean isSuccess = false;
        // Positions map to request arguments in reverse: 0 to 2, 1 to 1, 2 to 0. Any other
        // position leaves isSuccess false and shows the not-supported toast.
        switch (position){
            case 0:
                isSuccess = ChannelTitleBarLandscape.requestDefinition(titleBar,2);
                break;
            case 1:
                isSuccess = ChannelTitleBarLandscape.requestDefinition(titleBar,1);
                break;
            case 2:
                isSuccess = ChannelTitleBarLandscape.requestDefinition(titleBar,0);
                break;
            default:
                break;
        }

        int resId;
        if(isSuccess) {
            resId = R.string.change_definition;
        } else {
            resId = R.string.not_support_definition;
        }
        ToastUtil.show(titleBar.getResources().getString(resId, itemName));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
