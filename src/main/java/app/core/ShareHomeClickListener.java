/*
 * Click handler on the fans home that builds host-join share data from the logged-in user's name,
 * avatar, fan count and uid, plus a trailing 0.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.fans.FansHome;

public class ShareHomeClickListener implements View.OnClickListener {
    final FansHome home;

    public ShareHomeClickListener(FansHome home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        // userInfo.getValue() is read four times and must hold a value when clicked. The FansHome
        // itself is passed as the context argument.
        ChannelNavigator.buildHostJoinData(home, DynamicActivityState.userInfo.getValue().name,
            DynamicActivityState.userInfo.getValue().avatar,
            DynamicActivityState.userInfo.getValue().fans,
            DynamicActivityState.userInfo.getValue().uid,
            0);
    }
}
