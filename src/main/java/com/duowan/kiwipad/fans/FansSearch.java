/*
 * Fan search screen: the action bar is replaced by a custom view holding a text input, and a list
 * fragment shows matching fans. Keys typed in the input go to FansSearchKeyListener, and static
 * accessors expose the input and the fragment to other classes. setSerachText stores the keyword,
 * hides the mask and triggers loadData, which queries FansModel by user id and keyword; results
 * come back through the fragment's event handler. Clicking a fan opens the same admin and comment
 * dialog as the fan list, with its state taken from privs.
 */
package com.duowan.kiwipad.fans;

import android.app.ActionBar;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.duowan.biz.fans.FansModel;
import com.duowan.biz.fans.api.Hosts.FansInfo;
import com.duowan.biz.ui.PullFragment.RefreshType;
import com.duowan.biz.ui.PullListFragment;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.KiwiFansDialog;

import app.core.DensityUtil;
import app.core.DynamicActivityState;
import app.core.EventCallback;
import app.core.FansSearchAdminListener;
import app.core.FansSearchCommentListener;
import app.core.FansSearchKeyListener;
import app.core.FragmentLayout;
import app.core.HomeViewBinder;
import app.core.KeyboardUtil;
import app.core.LazyView;
import app.core.StringUtils3;
import app.core.ViewBinder;

public class FansSearch extends FansLoginedActivity {

	private EditText mInputEdit;

	private FansSearchFragment mFansSearchFragment;

	public static EditText getEditText(FansSearch search) {
		return search.mInputEdit;
	}

	public static FansSearchFragment getSearchFragment(FansSearch search) {
		return search.mFansSearchFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFansSearchFragment = new FansSearchFragment();
		// The fragment is kept in a field as well as committed, so getSearchFragment can return
		// it.
		getFragmentManager().beginTransaction()
				.replace(android.R.id.content, mFansSearchFragment).commit();
		initActionBar();
	}

	private void initActionBar() {
		ActionBar actionBar = getActionBar();
		// A value of 0 with this mask clears the logo, home, up and title display, leaving only
		// the custom view.
		actionBar.setDisplayOptions(0, ActionBar.DISPLAY_USE_LOGO
				| ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP
				| ActionBar.DISPLAY_SHOW_TITLE);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(R.layout.fans_search_actionbar);

		mInputEdit = (EditText) actionBar.getCustomView().findViewById(
				R.id.input_edit);
		
		// hide the back logo when the screen is too narrow
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        // Width left after 250dp, compared with two 41dp areas. For example, at 600px wide, with
        // 250dp converting to 500px and 41dp to 82px, bandWidth is 100, which is not more than
        // 164, so the back logo is hidden.
        int bandWidth = width - DensityUtil.dip2px(this, 250f);
        int areaWidth = DensityUtil.dip2px(this, 41f) * 2;
        if (bandWidth <= areaWidth) {
        	actionBar.getCustomView().findViewById(R.id.back_logo).setVisibility(View.GONE);
		}
        
		// Focus and the soft keyboard go to the input as soon as the screen opens.
		mInputEdit.requestFocus();
		KeyboardUtil.showKeyboard(mInputEdit);
		mInputEdit.setOnKeyListener(new FansSearchKeyListener(this));
	}

	public void onBackClick(View view) {
		finish();
	}

	@FragmentLayout(value = R.layout.fans_search)
	public static class FansSearchFragment extends PullListFragment<FansInfo> {

		/**
		 * The current keyword: loadData queries with it, and the event handler drops results for
		 * any other keyword.
		 */
		String mSearchText;

		private LazyView<View> mMask;

		@ViewBinder.EventBinding(target = FansModel.class)
		private EventCallback mHandler = new FansSearch$FansSearchFragment$1(this);

		/**
		 * The text is set before refresh so that loadData queries the new keyword.
		 */
		public void setSerachText(String text) {
			mSearchText = text;
			mMask.getView().setVisibility(View.GONE);
			refresh();
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = super.onCreateView(inflater, container,
					savedInstanceState);
			// The loading view starts hidden because no query runs until a keyword is entered.
			view.findViewById(R.id.loading).setVisibility(View.GONE);
			return view;
		}
		
		@Override
        protected void loadData(RefreshType type) {
            // With an empty keyword no query is sent, so no result event follows.
            if (!StringUtils3.isEmpty(mSearchText)) {
                int uid = DynamicActivityState.userInfo.getValue().uid;
                ViewBinder.newInstance(FansModel.class).queryFansListByKeyword(uid, mSearchText);
			}
		}

		@Override
		protected int[] getLayoutIds() {
			return new int[] { R.layout.fans_list_item };
		}
		
		@Override
        public void bindView(View view, FansInfo mData) {
        	HomeViewBinder.bindUserInfo(view, mData);
        }

		@Override
		protected void onItemClicked(FansInfo item) {
			// Privileges come straight from privs: 1 and 3 count as admin, 2 and 3 as allowed to
			// speak, so 3 is both and any other value is neither.
			boolean isAdmin = item.privs == 3 || item.privs == 1;
			boolean canSpeak = item.privs == 2 || item.privs == 3;
			FansSearchAdminListener adminListener = new FansSearchAdminListener(this,
					isAdmin, item);
			FansSearchCommentListener commentListener = new FansSearchCommentListener(this,
					canSpeak, item);
			new KiwiFansDialog.Builder(getActivity())
					.setTopText2(
							getString(isAdmin ? R.string.fans_cancel_administrator
									: R.string.fans_administrator))
					.setBottonText2(
							getString(canSpeak ? R.string.fans_forbid_comment
									: R.string.fans_allow_comment))
					.setTopListener(adminListener)
					.setBottonListener(commentListener).createAndShow();

		}
	}
}
