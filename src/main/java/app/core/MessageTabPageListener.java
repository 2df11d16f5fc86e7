package app.core;

import android.support.v4.view.ViewPager;

import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.channelpage.messagetab.MessageTab;
import com.duowan.kiwipad.channelpage.supernatant.livelist.LiveList;

/**
 * Page changes of the message tab: each selected tab is reported and announced
 * (MessageTabSelected), and the live list refreshes when its page comes into view.
 */
public class MessageTabPageListener implements ViewPager.OnPageChangeListener {

    final MessageTab tab;

    public MessageTabPageListener(MessageTab tab) {
        this.tab = tab;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        MessageTab.reportTabOf(tab, position);
        Event_Axn.MessageTabSelected.fire(position);
        if (position == MessageTab.KLiveListPage) {
            LiveList liveList = MessageTab.liveListOf(tab);
            if (liveList != null) {
                liveList.refreshIfNeed();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
