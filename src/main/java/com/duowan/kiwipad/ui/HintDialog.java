/*
 * Dialog built on the hint_dialog layout whose setters write a title, subtitle, image and
 * confirm-button listener into that layout's views.
 */
package com.duowan.kiwipad.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.kiwipad.R;

public class HintDialog extends Dialog{

    /**
     * Each constructor sets the content view at once, so the setters' findViewById lookups work
     * right after construction.
     */
    public HintDialog(Context context) {
        super(context);
        setContentView(R.layout.hint_dialog);
    }

    public HintDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.hint_dialog);
    }

    protected HintDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setContentView(R.layout.hint_dialog);
    }

    /**
     * Overrides Dialog.setTitle to fill the layout's own title TextView rather than the window
     * title.
     */
    @Override
    public void setTitle(int resid) {
        TextView title = (TextView)findViewById(R.id.title);
        title.setText(resid);
    }

    public void setSubTitle(int resid) {
        TextView subTitle = (TextView)findViewById(R.id.sub_title);
        subTitle.setText(resid);
    }

    public void setImage(int resid) {
        ImageView image = (ImageView)findViewById(R.id.dialog_image);
        image.setImageResource(resid);
    }

    /**
     * The listener is attached as is; nothing here dismisses the dialog, so the listener must do
     * that if needed.
     */
    public void setConfirm(final View.OnClickListener listener) {
        final View button = findViewById(R.id.comfirm_button);
        button.setOnClickListener(listener);
    }
}
