/*
 * Sends the selected props with the chosen count after checking that both a type and a count are
 * selected. A prompt toast is shown for the first one missing.
 */
package app.core;

import android.view.View;

import com.duowan.biz.yyprotocol.game.GameEnumConstant;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.channelpage.supernatant.propsbar.PropsInputBar;

public class PropsInputBarSendClickListener implements View.OnClickListener {
    final PropsInputBar bar;

    public PropsInputBarSendClickListener(PropsInputBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        // The type check comes first, so with neither selected only the select-props toast
        // appears.
        if (PropsInputBar.getPropsPager(this.bar).getSelectedPropsType() == GameEnumConstant.GameItemType.Invalid) {
            ToastUtil.showResource(R.string.please_select_props);
            return;
        }
        int number = PropsInputBar.getNumberSpinner(this.bar).getSelectedItemNumber();
        // -1 from the spinner means no count was chosen, which matches the enter-number toast.
        if (-1 == number) {
            ToastUtil.showResource(R.string.please_enter_props_number);
            return;
        }
        Event_Axn.SendProps.fire(PropsInputBar.getPropsPager(this.bar).getSelectedPropsType(),
                number);
    }
}
