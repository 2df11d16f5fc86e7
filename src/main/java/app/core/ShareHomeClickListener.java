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
        // Shares the current user's own card; userInfo must already be set.
        ChannelNavigator.buildHostJoinData(home, DynamicActivityState.userInfo.get().name,
            DynamicActivityState.userInfo.get().avatar,
            DynamicActivityState.userInfo.get().fans,
            DynamicActivityState.userInfo.get().uid,
            0);
    }
}
