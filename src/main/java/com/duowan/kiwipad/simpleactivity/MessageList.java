/*
 * Shows a paged list of message details in a pull-to-refresh fragment that the activity places
 * over its whole content area. The activity passes its intent extras on as the fragment's
 * arguments, and loadData reads "message_cid" from them before asking DataModel to refresh
 * "messageList" from offset "0" or from the stored offset. Results come back on the callback
 * subscribed to event 15. It saves the next offset, picks the empty-view text, and replaces or
 * appends the items. Tapping an item opens MessageDetail with its article id, comment url and
 * comment count.
 */
package com.duowan.kiwipad.simpleactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.duowan.biz.ui.PullListFragment;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.data.DataModel;
import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.ui.BaseActivity;

import java.util.List;

import app.core.BizFacade;
import app.core.EventBus;
import app.core.EventCallback;
import app.core.FragmentLayout;
import app.core.HomeViewBinder;
import app.core.HttpClient2;
import app.core.ViewBinder;

public class MessageList extends BaseActivity {
    public final static String TITLE = "title";
    public final static String TYPE = "type";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        MessageFragment fragment = new MessageFragment();
        // Both loadData and bindView read "message_cid" from these arguments, so the launching
        // intent must carry that extra.
        fragment.setArguments(intent.getExtras());
        // This runs on every onCreate, so a recreated activity replaces any restored fragment with
        // a new one.
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @FragmentLayout(layoutId = R.layout.pull_list_fragment)
    public static class MessageFragment extends PullListFragment<Model.MessageDetail> {
        /**
         * Holds the offset of the next page as given by the last successful result. It starts at
         * "0" and is reset to "0" when a result leaves it empty.
         */
        String offset = "0";
        @Override
        protected void loadData(RefreshType type) {
            HttpClient2.HttpRequest params = new HttpClient2.HttpRequest();
            params.put("cid",getArguments().getString("message_cid"));
            // A full refresh always restarts from "0"; only LoadMore sends the stored offset.
            ViewBinder.newInstance(DataModel.class).refreshV2(getDataType(),type == RefreshType.LoadMore ? offset : "0",params);
        }

        @Override
        protected int[] getLayoutIds() {
            return new int[] {R.layout.messagelist_item};
        }

        @Override
        public void bindView(View view, Model.MessageDetail item) {
            // The third argument is true only when the message cid is exactly "1000000".
            HomeViewBinder.bindMessageDetail(view, item, "1000000".equals(getArguments().getString("message_cid")));
        }

        @Override
        protected void onItemClicked(Model.MessageDetail item) {
            BizFacade.onEventWithValue("10164","messageDetail");
            BizFacade.onEventWithValue("10163", "messageDetail");
            Intent intent = new Intent(getActivity(), MessageDetail.class);
            intent.putExtra("message_articleid",item.articleID);
            intent.putExtra("message_comment",item.commentUrl);
            intent.putExtra("message_commentCounter",item.commentCount);
            startActivity(intent);
        }

        @ViewBinder.EventBinding(target = DataModel.class)
        private EventCallback mHandler = new EventCallback() {
            @EventBus.Subscribe(value = 15)
            public void onDataResult(Model.MessageItemDataResult data) {
                if (data.success) {
                    offset = data.offset;
                    setEmptyResId(R.string.empty_message);
                } else {
                    setEmptyResId(R.string.wrong_list);
                }

                if (data.messageItem == null) {
                    // Replace or append is decided by the offset the request was made with
                    // (curOffset), not by the new one. For example, a reply to a request at "0"
                    // gives ReplaceAll even if it brings a next offset of "20".
                    updateItems((List<Model.MessageDetail>) null, "0".equals(data.curOffset) ? RefreshType.ReplaceAll : RefreshType.LoadMore);
                } else {
                    updateItems(data.messageItem.detail, "0".equals(data.curOffset) ? RefreshType.ReplaceAll : RefreshType.LoadMore);
                }
                // A blank offset in the result would otherwise be sent as-is on the next LoadMore.
                if(TextUtils.isEmpty(offset)) offset = "0";
                // On failure the increasable flag keeps its previous value.
                if (data.success) setIncreasable(data.increasable);
            }
        };

        private String getDataType(){
            return "messageList";
        }

    }
}
