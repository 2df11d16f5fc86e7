/*
 * Pull-to-refresh list of live channels for one game type, with its state held in static fields
 * shared by every instance: the type, the highlighted id, the last tapped id, the pending
 * channel-change task and the refresh gate. requestRefresh asks DataModel for mType. The result
 * comes back through mHandler, which drops results for other types and replaces the whole list. A
 * tap highlights the row and schedules a channel change 2000 ms later; a later tap or onPause
 * cancels it.
 */
package com.duowan.kiwipad.channelpage.supernatant.livelist;

import android.os.Bundle;
import android.view.View;

import com.duowan.biz.ui.PullFragment;
import com.duowan.biz.ui.PullListFragment;
import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.data.DataModel;
import com.duowan.kiwipad.data.Model;

import app.core.LiveListChangeChannelTask;
import app.core.HomeViewBinder;
import app.core.EventHandler;
import app.core.AppConfig2;
import app.core.FragmentLayout;
import app.core.ViewBinder;
import app.core.AppUtils2;
import app.core.IntervalGate;
import app.core.EventBus;

@FragmentLayout(layout = R.layout.channelpage_live_list_pull_refresh)
public class LiveList extends PullListFragment<Model.Live> {

    /**
     * "-1" means no type is set; results for it are shown as an empty list rather than their
     * items.
     */
    static String mType = String.valueOf(-1);
    /**
     * Gate consulted by refreshIfNeed and reset in onPause.
     */
    private static IntervalGate mRefreshInterval = new IntervalGate(2 * 60 * 1000, 0x101);
    /**
     * Id whose row bindView paints as selected; it is set by setGameInfo or by a tap.
     */
    private static long mClickedItemId = -1;
    /**
     * Id of the row the user last tapped; onResume compares it with the highlighted id.
     */
    private static long mUserClickedItemId = -1;

    private static final int KDelayChangeChannel = 2000;
    /**
     * Pending delayed channel change; it is static, so a task scheduled by one instance can be
     * cancelled by another.
     */
    private static Runnable mDelayChangeChannel = null;
    
    private LiveListListener mLiveListListener = null;
    
    /**
     * Replaces the stored task without cancelling the previous one and returns the new one.
     */
    public static Runnable setDelayChangeChannel(Runnable dCCRunnable){
    	mDelayChangeChannel = dCCRunnable;
    	return mDelayChangeChannel;
    }

    /**
     * Only stores the type and highlight; no refresh is requested here.
     */
    public void setGameInfo(String type, long id) {
        mType = type;
        mClickedItemId = id;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
        //取消空数据列表显示
        setEmptyIcon(-1);
        setEmptyTextColor(getResources().getColor(R.color.channel_text_gray_base));
    }
    
    public void refreshIfNeed() {
        if (mRefreshInterval.tryPass()) {
            requestRefresh();
        }
    }

    @Override
	public void onResume() {
		super.onResume();
		// If setGameInfo moved the highlight away from the last tapped row, the rows are redrawn
		// so the highlight shows on the new id.
		if (mUserClickedItemId != mClickedItemId){
			notifyDataSetChanged();
		}
	}

	@Override
    protected void refreshIfExpired() {}

    @Override
    public void onPause() {
        super.onPause();
        
        if(mDelayChangeChannel != null){// 停止切换
        	// Cancels a pending channel change so it cannot run after the list has left the
        	// screen.
        	KiwiApplication.removeRunAsync(mDelayChangeChannel);
            mDelayChangeChannel = null;
        }
        // Resetting the gate on pause affects the next refreshIfNeed call after resume.
        mRefreshInterval.reset();
    }

    @Override
    protected void loadData(PullFragment.RefreshType type) {
        // Every refresh type leads to the same full request for mType.
        requestRefresh();
    }

    @Override
    protected int[] getLayoutIds() {
        return new int[] { R.layout.channelpage_live_list_item };
    }

    @Override
	public void bindView(View v, final Model.Live live) {
        if (v == null || live == null)
            return;
        HomeViewBinder.bindLiveLooker(v, live);

        if (live.subSid == mClickedItemId) {
            v.setBackgroundResource(R.drawable.background_live_list_item_selected);
        } else {
            v.setBackgroundResource(R.drawable.background_live_list_item);
        }
    }

    @Override
    protected void onItemClicked(Model.Live live) {
    	// Recorded before any check, so onResume sees the tap even when the row was already
    	// highlighted.
    	mUserClickedItemId = live.subSid;
        // The redraw and toast happen only when the highlight actually moves.
        if (mClickedItemId != live.subSid) {
            mClickedItemId = live.subSid;
            notifyDataSetChanged();
            AppUtils2.showToast(R.string.change_channel);
        }

        // A second tap within the delay cancels the first tap's pending change.
        if(mDelayChangeChannel != null){// 停止切换
        	KiwiApplication.removeRunAsync(mDelayChangeChannel);
            mDelayChangeChannel = null;
        }
        
    	boolean equal = false;
        // Compares the row id, cast to int, with the provider value. For example, subSid 123
        // against provider 123 sets equal and schedules nothing, while 124 schedules a change in
        // 2000 ms.
        if(Integer.valueOf((int) live.subSid).intValue() != AppConfig2.presenterTypeProvider.get().intValue()){
	        mDelayChangeChannel = new LiveListChangeChannelTask(this, live);
	        KiwiApplication.runAsyncDelayed(mDelayChangeChannel, KDelayChangeChannel);
        }else{
        	equal = true;
        }
        // The listener learns whether the tapped row matched the provider value.
        if(mLiveListListener != null){
        	mLiveListListener.onLiveClicked(equal);
        }
        // Fired on every tap, whether or not a change was scheduled.
        Event_Axn.LiveListItemClicked.fire();
    }

    protected long getClickedItemId() {
        return mClickedItemId;
    }

    private void requestRefresh() {
        ViewBinder.newInstance(DataModel.class).refresh(mType, 0);
    }

	public void setLiveListListener(LiveListListener liveListListener) {
		this.mLiveListListener = liveListListener;
	}

	public void setBackgroundColor(int col) {
    	if(getView() != null){
    		getView().setBackgroundColor(col);
    	}
	}
	
    @ViewBinder.EventBinding(target = DataModel.class)
    private EventHandler mHandler = new EventHandler() {
        @EventBus.Subscribe(id = 12)
        public void onDataResult(DataModel.DataResult<Model.Live> result) {
            // Results requested for another type are ignored, so a late reply cannot overwrite the
            // current list.
            if (!mType.equals(result.type)) {
                return;
            }
            boolean noType = (String.valueOf(-1).equals(mType));
            // The error text is chosen only for a failed request with a real type. A failure while
            // mType is "-1" still shows empty_list.
            if (!result.success && !noType) {
                setEmptyResId(R.string.wrong_list);
            } else {
                setEmptyResId(R.string.empty_list);
            }
            // With no type, null is passed in place of the items, so the list is emptied.
            updateItems(noType ? null : result.items, PullFragment.RefreshType.ReplaceAll);
        }
    };

	public interface LiveListListener{
		void onLiveClicked(boolean equal);
	}
}
