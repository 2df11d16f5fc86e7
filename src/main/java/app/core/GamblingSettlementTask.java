/*
 * Delivers a gambling settlement result to the user when run. If the channel page is on top, it
 * builds settlement data and dispatches it as an in-app event. Otherwise it opens the settlement
 * activity with the four values as string extras, exactly as they were given to the constructor.
 */
package app.core;

import android.content.Intent;

import com.duowan.ark.app.BaseApp;
import com.duowan.biz.def.Event_App;
import com.duowan.biz.gambling.GameLiveGamblingModule;
import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.channelpage.ChannelPage;
import com.duowan.kiwipad.channelpage.gamblingsettlement.GamblingSettlementActivity;

class GamblingSettlementTask implements Runnable {

    final GamblingController owner;
    final String presenter, count, type, bet;

    GamblingSettlementTask(GamblingController owner, String presenter, String count, String type, String bet) {
        this.owner = owner;
        this.presenter = presenter;
        this.count = count;
        this.type = type;
        this.bet = bet;
    }

    @Override
    public void run() {
        Logger4.info(owner.application, presenter + " " + count + " " + type + " " +bet);
        if (KiwiApplication.isTopActivity(owner.application, ChannelPage.class.getName())) {
            // A type of "2" turns the builder's boolean flag on; any other type, including null,
            // turns it off. A null result means nothing is dispatched.
            GamblingData.GamblingSettlementInfo data = GameLiveGamblingModule.buildSettlementData(count, "2".equals(type), bet, presenter);
            if (data != null) {
                Event_App.GamblingSettlementPush.dispatch(data);
            }
        } else {
            Intent intent = new Intent(BaseApp.gContext, GamblingSettlementActivity.class);
            // Required because the activity is started from the application context rather than
            // from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("presenter", presenter);
            intent.putExtra("count", count);
            intent.putExtra("type", type);
            intent.putExtra("bet", bet);
            BaseApp.gContext.startActivity(intent);
        }
    }
}
