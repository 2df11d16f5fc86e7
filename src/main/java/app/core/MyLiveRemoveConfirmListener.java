/*
 * Dialog handler that cancels one Model.Reg through MyLiveFragment.cancelRegFrom when the user
 * confirms.
 */
package app.core;

import android.content.DialogInterface;

import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.simpleactivity.MyLive;

public class MyLiveRemoveConfirmListener implements DialogInterface.OnClickListener {

    final MyLive.MyLiveFragment fragment;
    final Model.Reg reg;

    public MyLiveRemoveConfirmListener(MyLive.MyLiveFragment fragment, Model.Reg reg)
    {
        this.fragment = fragment;
        this.reg = reg;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Only -1, DialogInterface.BUTTON_POSITIVE, acts. Any other button leaves the registration
        // untouched.
        if (paramInt == -1)
            MyLive.MyLiveFragment.cancelRegFrom(fragment, reg);
    }
}
