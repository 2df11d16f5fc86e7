/*
 * Shows the current user's fans in a pull-to-refresh fragment, with a menu action that opens fan
 * search. The fragment requests pages from FansModel in loadData. The event handler bound to
 * FansModel delivers the results, inserts two sentinel FansInfo objects as section headers and
 * calls updateItems. getColumnCount, bindView and onItemClicked recognise those sentinels by
 * reference, so header rows get the divider layout and ignore clicks. Clicking a fan opens a
 * two-button dialog whose listeners toggle admin status and comment permission.
 */
package com.duowan.kiwipad.fans;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.duowan.biz.fans.FansModel;
import com.duowan.biz.fans.api.Hosts.FansInfo;
import com.duowan.biz.ui.PullFragment.RefreshType;
import com.duowan.biz.ui.PullListFragment;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.KiwiFansDialog;

import app.core.DynamicActivityState;
import app.core.EventCallback;
import app.core.FansListAdminListener;
import app.core.FansListCommentListener;
import app.core.FragmentLayout;
import app.core.HomeViewBinder;
import app.core.ChannelNavigator;
import app.core.ViewBinder;

public class FansList extends FansLoginedActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FansListFragment fragment = new FansListFragment();
        // The fragment fills the activity's content view; the inherited onCreate runs first, so
        // the login check happens before the list is created.
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fans_list, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.search:
                ChannelNavigator.openFansSearch(this);
                break;
            default:
                break;
        }
        // The inherited handler still runs for every item, including search.
        return super.onOptionsItemSelected(item);
    }

    @FragmentLayout(value = R.layout.fans_list)
    public static class FansListFragment extends PullListFragment<FansInfo> {
        /**
         * The last page requested: loadData sets it, and the event handler decrements it when a
         * request fails.
         */
        int mLastPage;

        /**
         * These header sentinels are matched only by reference, so a real FansInfo with equal
         * fields is never taken for a header.
         */
        FansInfo mAdmin = new FansInfo();

        FansInfo mFans = new FansInfo();

        @ViewBinder.EventBinding(target = FansModel.class)
		private EventCallback mHandler = new FansList$FansListFragment$1(this);

        @Override
        protected void loadData(RefreshType type) {
            // Load-more advances the page and any other refresh type restarts at 1; after pages 1
            // and 2, a load-more queries page 3.
            mLastPage = type == RefreshType.LoadMore ? ++mLastPage : 1;
            // The result does not come back as a return value; it arrives later through mHandler.
            ViewBinder.newInstance(FansModel.class).queryFanList(DynamicActivityState.userInfo.getValue().uid, mLastPage);
        }

        @Override
        protected int[] getLayoutIds() {
            // The order must match getColumnCount: type 0 is a fan row and type 1 is a divider.
            return new int[] {
                    R.layout.fans_list_item,
                    R.layout.fans_list_divider
            };
        }
        
        @Override
        public int getColumnCount(int position) {
        	FansInfo item = getItem(position);
        	if (item == mAdmin || item == mFans) {
        		return 1;
        	} else {
        		return 0;
        	}
        }

        @Override
        public void bindView(View view, FansInfo mData) {
        	if (mData == mAdmin) {
        		HomeViewBinder.setDividerText(view, R.string.fans_divider_admin);
        	} else if (mData == mFans) {
        		HomeViewBinder.setDividerText(view, R.string.fans_divider_fans);
        	} else {
        		HomeViewBinder.bindUserInfo(view, mData);
        	}
        }

        @Override
        protected void onItemClicked(FansInfo item) {
            // Header rows have no fan behind them, so clicks on them are ignored.
            if (item == mAdmin || item == mFans) return;
            
            boolean isAdmin = item.isAdmin();
            boolean canSpeak = item.canSpeak();
            FansListAdminListener adminListener = new FansListAdminListener(this, isAdmin, item);
            FansListCommentListener commentListener = new FansListCommentListener(this, canSpeak, item);
            // The top button toggles admin status and the bottom button toggles comment
            // permission, each worded from the fan's current state.
            new KiwiFansDialog.Builder(getActivity()).setTopText2(getString(isAdmin ? R.string.fans_cancel_administrator : R.string.fans_administrator))
                    .setBottonText2(getString(canSpeak ? R.string.fans_forbid_comment : R.string.fans_allow_comment)).setTopListener(adminListener)
                    .setBottonListener(commentListener).createAndShow();
        }
    }

}
