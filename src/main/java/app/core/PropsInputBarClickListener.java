/*
 * Click handler for the props input bar whose onClick does nothing.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.supernatant.propsbar.PropsInputBar;

public class PropsInputBarClickListener implements View.OnClickListener {
    final PropsInputBar bar;

    public PropsInputBarClickListener(PropsInputBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
    }
}
