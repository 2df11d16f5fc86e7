package app.core;

import android.widget.TextView;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.messagetab.MessageTab;
import com.duowan.kiwipad.channelpage.utils.subscription.SubscribeHelper;

/**
 * Shows the message tab's subscription status text for the favor button's state.
 */
public class SubscribeTabDisplay implements SubscribeHelper.OnFavorSelectedListener {

    final MessageTab tab;

    public SubscribeTabDisplay(MessageTab tab) {
        this.tab = tab;
    }

    @Override
    public void onFavorSelected(boolean selected) {
        LazyView<?> status = MessageTab.favorStatusOf(tab);
        if (status != null && status.getView() instanceof TextView) {
            int textId = selected ? R.string.presenter_info_page_unsubscribe
                    : R.string.presenter_info_page_subscribe;
            ((TextView) status.getView()).setText(textId);
        }
    }
}
