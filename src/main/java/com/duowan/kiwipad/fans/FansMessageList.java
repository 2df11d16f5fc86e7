/*
 * Shows the user's replies in a pull-to-refresh list, and clicking a reply opens its post.
 * loadData requests pages from FansModel and the results arrive through mHandler. Once any page
 * has loaded successfully, leaving the view stores the current time under a per-app preference
 * key.
 */
package com.duowan.kiwipad.fans;

import android.os.Bundle;
import android.view.View;

import com.duowan.ark.app.BaseApp;
import com.duowan.biz.fans.FansModel;
import com.duowan.biz.fans.api.Replies.ReplyInfo;
import com.duowan.biz.ui.PullFragment.RefreshType;
import com.duowan.biz.ui.PullListFragment;
import com.duowan.kiwipad.R;

import app.core.BizFacade;
import app.core.EventCallback;
import app.core.FragmentLayout;
import app.core.HomeViewBinder;
import app.core.ChannelNavigator;
import app.core.PreferenceStore;
import app.core.ViewBinder;

public class FansMessageList extends FansLoginedActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessageListFragment fragment = new MessageListFragment();
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @FragmentLayout(value = R.layout.fans_message_list)
    public static class MessageListFragment extends PullListFragment<ReplyInfo> {

        int mLastPage;

        /**
         * The event handler sets this on any successful load; it gates the timestamp write in
         * onDestroyView.
         */
        boolean mSuccess = false; 
        
        @ViewBinder.EventBinding(target = FansModel.class)
		private EventCallback mHandler = new FansMessageList$MessageListFragment$1(this);
        
        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (mSuccess) {
            	// The key is "reply" followed by the app id, and the value is the current epoch
            	// milliseconds as a string.
            	PreferenceStore.getInstance(BaseApp.gContext).putString("reply" + BizFacade.getAppId(),
                        String.valueOf(System.currentTimeMillis()));
			}
        }

        @Override
        protected void loadData(RefreshType type) {
            // Same paging rule as the fan list: load-more advances the page and anything else
            // restarts at page 1.
            mLastPage = type == RefreshType.LoadMore ? ++mLastPage : 1;
            ViewBinder.newInstance(FansModel.class).queryReplyList(mLastPage);
        }

        @Override
        protected int[] getLayoutIds() {
            return new int[] {
                R.layout.fans_message_list_item
            };
        }
        
        @Override
        public void bindView(View view, ReplyInfo mData) {
        	HomeViewBinder.bindReply(view, mData);
        }

        @Override
        protected void onItemClicked(ReplyInfo item) {
        	 ChannelNavigator.queryFansPost(getActivity(), item.postId, 1);
        }
    }
}
