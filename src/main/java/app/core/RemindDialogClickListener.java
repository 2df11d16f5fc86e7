/*
 * Turns a dialog button press into a bean-pay confirmation. It reads the remind_option check box
 * from the dialog view and passes the button together with the box's unchecked state as
 * promptNextTime.
 */
package app.core;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.interactarea.PropsExpenseCenter;

public class RemindDialogClickListener implements DialogInterface.OnClickListener {

    final PropsExpenseCenter center;
    final PropsExpenseCenter.BeanPayCallback listener;
    final View view;

    public RemindDialogClickListener(PropsExpenseCenter center, PropsExpenseCenter.BeanPayCallback listener, View view) {
        this.center = center;
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            CheckBox checkBox = (CheckBox)view.findViewById(R.id.remind_option);
            if (checkBox != null) {
                // A checked box means no prompt next time, so the value is negated. Without the
                // callback or the box, nothing is reported.
                listener.onConfirm(which, !checkBox.isChecked());
            }
        }
    }
}
