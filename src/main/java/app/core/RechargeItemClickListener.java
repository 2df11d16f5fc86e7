/*
 * Grid click handler that makes the clicked preset the current recharge amount.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.duowan.kiwipad.simpleactivity.Recharge;

public class RechargeItemClickListener implements AdapterView.OnItemClickListener {

    final Recharge recharge;

    public RechargeItemClickListener(Recharge recharge)
    {
        this.recharge = recharge;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        ((EditText) Recharge.inputAmountFrom(recharge).getView()).clearFocus();
        Recharge.updateAmountFrom(recharge, (int) paramLong);
    }
}
