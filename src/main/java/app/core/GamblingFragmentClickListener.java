/*
 * Click handler in the gambling fragment that opens the recharge page from the fragment's activity
 * and reports event 10126 through reportEventWithOrientation.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.supernatant.gambling.GamblingFragment;

public class GamblingFragmentClickListener implements View.OnClickListener {
    final GamblingFragment fragment;

    public GamblingFragmentClickListener(GamblingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ChannelNavigator.openRecharge(this.fragment.getActivity());
        AppUtils2.reportEventWithOrientation("10126");
    }
}
