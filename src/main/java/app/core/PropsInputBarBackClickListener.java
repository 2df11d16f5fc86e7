/*
 * Opens the recharge page from the props input bar and reports event 10126, as the gambling
 * fragment's recharge button does.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.duowan.kiwipad.channelpage.supernatant.propsbar.PropsInputBar;

public class PropsInputBarBackClickListener implements View.OnClickListener {
    final PropsInputBar bar;
    final Context context;

    public PropsInputBarBackClickListener(PropsInputBar bar, Context context) {
        this.bar = bar;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The context passed in must be an Activity, or the cast throws.
        ChannelNavigator.openRecharge((Activity) this.context);
        AppUtils2.reportEventWithOrientation("10126");
    }
}
