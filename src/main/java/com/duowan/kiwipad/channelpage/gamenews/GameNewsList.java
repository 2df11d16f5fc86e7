/*
 * A pull-to-refresh list of message details for one game id, paged with a string offset. loadData
 * asks DataModel.refreshV2 for "messageList" with the game id as "cid". The result arrives through
 * the event handler bound to DataModel, which stores the next offset, picks the empty-state text
 * and passes items to updateItems. Clicking an item fires Event_Axn.MessageDetail and reports two
 * statistics events.
 */
package com.duowan.kiwipad.channelpage.gamenews;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.biz.ui.PullFragment;
import com.duowan.biz.ui.PullListFragment;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.data.DataModel;
import com.duowan.kiwipad.data.Model;

import java.util.List;

import app.core.BizFacade;
import app.core.EventDispatcher;
import app.core.EventHandler;
import app.core.FragmentLayout;
import app.core.HomeViewBinder;
import app.core.HttpClient2;
import app.core.LazyView;
import app.core.ViewBinder;

@FragmentLayout(layout = R.layout.pull_list_fragment)
public class GameNewsList extends PullListFragment<Model.MessageDetail> {

	private LazyView<FrameLayout> mpullViewFl;

	/**
	 * Paging cursor from the last successful result; "0" means the first page.
	 */
	String offset = "0";

	private String gameId = "";

    @ViewBinder.EventBinding(target = DataModel.class)
	private EventHandler mHandler = new EventHandler() {
		// Failed results keep the previous offset but still update the list and the empty-state
		// text.
		@EventDispatcher.EventSubscribe(priority = 15)
		public void onDataResult(Model.MessageItemDataResult event) {
			if (event.success) {
				offset = event.offset;
				setEmptyResId(R.string.empty_message);
			} else {
				setEmptyResId(R.string.wrong_list);
			}

			// Requests sent with offset "0" replace the list and any other offset appends. For
			// example, curOffset "20" loads more, and a null messageItem passes a null list rather
			// than skipping the update.
			if (event.messageItem == null) {
				updateItems((List<Model.MessageDetail>) null,
						"0".equals(event.curOffset) ? PullFragment.RefreshType.ReplaceAll
								: PullFragment.RefreshType.LoadMore);
			} else {
				updateItems(event.messageItem.detail,
						"0".equals(event.curOffset) ? PullFragment.RefreshType.ReplaceAll
								: PullFragment.RefreshType.LoadMore);
			}

			// An empty next offset falls back to "0", so a following LoadMore asks for the first
			// page again.
			if (TextUtils.isEmpty(offset)) {
				offset = "0";
			}
			// The can-load-more state changes only on success.
			if (event.success) {
				setIncreasable(event.increasable);
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// The background is reset to transparent on every resume.
		mpullViewFl.getView().setBackgroundColor(
				getResources().getColor(R.color.transparent));
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	@Override
	protected void loadData(PullFragment.RefreshType action) {
		HttpClient2.HttpRequest params = new HttpClient2.HttpRequest();
		params.put("cid", gameId);
		DataModel model = ViewBinder.<DataModel> newInstance(DataModel.class);
		model.refreshV2(getDataType(),
				action == PullFragment.RefreshType.LoadMore ? offset : "0", params);
	}

	@Override
	protected int[] getLayoutIds() {
		return new int[] {R.layout.channel_message_list_item };
	}

	@Override
	public void bindView(View itemView, Model.MessageDetail item) {
		// The game id "1000000" passes true to the binder and any other id passes false.
		HomeViewBinder.bindMessageDetail(itemView, item, "1000000".equals(gameId));
	}

	@Override
	protected void onItemClicked(Model.MessageDetail item) {
		Event_Axn.MessageDetail.fire(true, item);
		BizFacade.onEventWithValue("10161", "itemClicked");
		BizFacade.onEventWithValue("10162", "Detail");
	}

	private String getDataType() {
		return "messageList";
	}

	/**
	 * Ignored when the fragment is not resumed, and in that case the new id is not stored either.
	 */
	public void invokeRefresh(String gameId) {
		if (isResumed()) {
			this.gameId = gameId;
			refresh(PullFragment.RefreshType.ReplaceAll);
		}
	}
}
