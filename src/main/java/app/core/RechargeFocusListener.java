/*
 * Focus handler that switches where the recharge amount comes from, either the preset amount grid
 * or the typed amount input.
 */
package app.core;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.duowan.kiwipad.simpleactivity.Recharge;

public class RechargeFocusListener implements View.OnFocusChangeListener {

    final Recharge recharge;

    public RechargeFocusListener(Recharge recharge)
    {
        this.recharge = recharge;
    }

    @Override
    public void onFocusChange(View paramView, boolean paramBoolean) {
        // Gaining focus unchecks the grid's checked preset and resets the amount to 0, so typing
        // starts from nothing. Losing focus empties the typed text.
        if (paramBoolean) {
            GridView gridview = (GridView) Recharge.amountGridFrom(recharge).getView();
            gridview.setItemChecked(gridview.getCheckedItemPosition(), false);
            Recharge.updateAmountFrom(recharge, 0.0D);
        } else {
            ((EditText) Recharge.inputAmountFrom(recharge).getView()).setText("");
        }
    }
}
