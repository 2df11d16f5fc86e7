/*
 * Click handler that closes the settlement dialog's fragment.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.channelwidgets.dialog.GamblingSettlementDialog;

public class GamblingSettlementDismissListener implements View.OnClickListener
{
    final GamblingSettlementDialog.SettlementDialog parent;

    public GamblingSettlementDismissListener( GamblingSettlementDialog.SettlementDialog settlement )
    {
        this.parent = settlement;
    }

    @Override
    public void onClick( View view )
    {
        // dismissAllowingStateLoss still dismisses after the activity has saved its state, where
        // plain dismiss would throw.
        this.parent.getFragment().dismissAllowingStateLoss();
    }
}
