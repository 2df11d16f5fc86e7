/*
 * Toggles barrage display on each click. It fires the switch event, shows a toast, stores the new
 * setting and reports an analytics event, all based on the switch's state before the click.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.channelpage.supernatant.infobar.PresenterInfoBarLandscape;

public class BarrageToggleClickListener implements View.OnClickListener {
    final PresenterInfoBarLandscape landscape;

    public BarrageToggleClickListener(PresenterInfoBarLandscape landscape) {
        this.landscape = landscape;
    }

    @Override
    public void onClick(View view) {
        // The state is only read here. Every later step uses its negation as the new value, so a
        // selected switch gives the turn-off toast, stores false and reports 10129.
        boolean isChecked = PresenterInfoBarLandscape.getBarrageSwitch(this.landscape).isSelected2();
        Event_Axn.BarrageSwitch.fire(!isChecked);
        ToastUtil.showResource(isChecked ? R.string.barrage_turn_off
                : R.string.barrage_turn_on);
        ChannelConfig.setBarrageEnabled(!isChecked);
        BizFacade.onEvent(isChecked ? "10129" : "10128");
    }

}
