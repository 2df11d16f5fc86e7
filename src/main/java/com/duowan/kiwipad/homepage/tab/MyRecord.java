/*
 * Runs the "my record" home tab: a login header with avatar, nickname and coin and bean balances,
 * plus a three-page pager for the record lists and a row of delete controls for history. Global
 * app events registered in onCreate drive the delete controls. Balance queries and value bindings
 * are set up in onResume and undone in onPause. refreshLoginState switches the header between its
 * logged-in and logged-out layouts. MyRecordPagerAdapter builds each page's fragment and tab label
 * from two parallel arrays and keeps them only through weak references.
 */
package com.duowan.kiwipad.homepage.tab;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.duowan.ark.def.E_Property;
import com.duowan.ark.ui.widget.AsyncImageView;
import com.duowan.biz.def.E_Interface_App;
import com.duowan.biz.def.Event_App;
import com.duowan.biz.login.LoginModel;
import com.duowan.biz.pay.PayModel;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.data.DataModel;
import com.duowan.kiwipad.simpleactivity.History;
import com.duowan.kiwipad.simpleactivity.InformActivity;
import com.duowan.kiwipad.simpleactivity.MyLive;
import com.duowan.kiwipad.ui.BaseFragment;
import com.duowan.sdk.def.Event_Biz;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.core.AppConfig2;
import app.core.AppUtils2;
import app.core.BaseFragmentPagerAdapter;
import app.core.BizFacade;
import app.core.ClearHistoryListener;
import app.core.CoinCountUpdater;
import app.core.BeanCountUpdater;
import app.core.DeleteModeToggleListener;
import app.core.DynamicActivityState;
import app.core.FragmentLayout;
import app.core.HomeViewBinder;
import app.core.LazyView;
import app.core.Logger4;
import app.core.MethodSignature;
import app.core.ModelCallback;
import app.core.RecordLoginClickListener;
import app.core.SelectAllListener;
import app.core.UnreadCountProvider;
import app.core.ValueBinding;
import app.core.ViewBinder;

@FragmentLayout(value = R.layout.homepage_my_record)
public class MyRecord extends BaseFragment {
	private LazyView<TextView> mPageYyCoin;
	private LazyView<TextView> mPageGreenBean;
	private LazyView<TextView> mPageWhiteBean;

	private LazyView<PagerSlidingTabStrip> mTabs = null;
	private LazyView<ViewPager> mPager = null;

	private LazyView<TextView> mLoginButton;
	private LazyView<TextView> mUnloginText;
	private LazyView<TextView> mName;
	private LazyView<AsyncImageView> mAvatar;
	private LazyView<View> mLoginLayout;
	private LazyView<LinearLayout> mAvatarAndName;
	private LazyView<LinearLayout> mBeanInfo;

	private LazyView<LinearLayout> mItemLayout;

	private LazyView<TextView> mHistoryMenuLayout;
	private LazyView<Button> mCancelBtn;
	private LazyView<Button> mDeleteBtn;
	private LazyView<Button> mSelectAllBtn;

	/**
	 * True while the delete and select-all buttons are shown; written by updateDeleteMode and the
	 * static setter.
	 */
	private boolean mInDeleteMode;
	
	/**
	 * Set by freshCount to whether every item is already marked for deletion, which decides the
	 * select-all button's label.
	 */
	private boolean mSelectAll;
	
	/**
	 * These static accessors expose private state and views to code outside this class; the
	 * setters return the value they just assigned.
	 */
	public static boolean setInDeleteMode(MyRecord object, boolean value) {
		return object.mInDeleteMode = value;
	}

	public static boolean isInDeleteMode(MyRecord object) {
		return object.mInDeleteMode;
	}
	
	public static boolean setSelectAll(MyRecord object, boolean value) {
		return object.mSelectAll = value;
	}

	public static boolean isSelectAll(MyRecord object) {
		return object.mSelectAll;
	}
	
	public static LazyView<Button> getSelectAllBtn(MyRecord object) {
		return object.mSelectAllBtn;
	}
	
	public static LazyView<TextView> getPageGreenBean(MyRecord object) {
		return object.mPageGreenBean;
	}

	public static LazyView<TextView> getPageWhiteBean(MyRecord object) {
		return object.mPageWhiteBean;
	}

	public static LazyView<TextView> getPageYyCoin(MyRecord object) {
		return object.mPageYyCoin;
	}
	/**
	 * Event-bound to LoginModel; both of its handlers call refreshLoginState.
	 */
	@ViewBinder.EventBinding(target = LoginModel.class)
	private ModelCallback mUserInfoCallBack = new MyRecordUserCallback(this);

	private MethodSignature mUnreadInformsCount = new UnreadCountProvider(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Handlers are looked up by method name, so these strings must match the public methods
		// below; the same three are unregistered in onDestroy.
		Event_App.SetDeleteVisible.register(this, "setDeleteVisible");
		Event_App.RefreshCount.register(this, "freshCount");
		Event_App.UpdateDeleteMode.register(this, "updateDeleteMode");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Event_App.SetDeleteVisible.unregister(this, "setDeleteVisible");
		Event_App.RefreshCount.unregister(this, "freshCount");
		Event_App.UpdateDeleteMode.unregister(this, "updateDeleteMode");
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// On API 17 and later the pager uses the child fragment manager, so it is cleared here
		// through reflection and the next getChildFragmentManager call builds a new one; any
		// reflection failure is only printed.
		if (Build.VERSION.SDK_INT >= 17) {
			try {
				Field childFragmentManager = Fragment.class
						.getDeclaredField("mChildFragmentManager");
				childFragmentManager.setAccessible(true);
				childFragmentManager.set(this, null);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 设置删除等按钮的可见性
	 */
	public void setDeleteVisible(Boolean isVisible) {
		mHistoryMenuLayout.setVisibility2(isVisible?View.VISIBLE:View.INVISIBLE);
	}
	
	/**
	 * 刷新删除按钮的数目
	 */
	public void freshCount(Integer delCount, Integer totalCount) {
		// For example, delCount 3 and totalCount 5 set the button to "select all", show the row
		// and enable delete. delCount 5 of 5 flips the button to "unselect all". With 0 of 0,
		// delCount is not below totalCount, so mSelectAll becomes true, the row is hidden and
		// delete is disabled.
		mDeleteBtn.getView().setText(getString(R.string.history_delete, delCount));
		if (delCount < totalCount) {
			mSelectAll = false;
			mSelectAllBtn.getView().setText(R.string.history_select_all);
		} else {
			mSelectAll = true;
			mSelectAllBtn.getView().setText(R.string.history_unselect_all);
		}
		if (totalCount == 0) {
			setDeleteVisible(false);
		} else {
			setDeleteVisible(true);
		}
		if (delCount == 0) {
			mDeleteBtn.setEnabled2(false);
		} else {
			mDeleteBtn.setEnabled2(true);
		}
	}

	private void updateUnreadCount(int unreadMsg) {
	}
	public void unreadInformscount(Integer unreadMsg) {
		updateUnreadCount(unreadMsg);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The LazyView fields are first used here, after super.onCreateView has produced the view.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		mAvatar.getView().setOptions(HomeViewBinder.PORTRAIT_OPTIONS);
		bindAvatarAndNameClick();

		mPager.getView().setAdapter(createPagerAdapter());
		// The limit equals the page count, 3, so all three pages stay alive and none is torn down
		// when the user swipes.
		mPager.getView().setOffscreenPageLimit(mPager.getView().getAdapter().getCount());
		mTabs.getView().setViewPager(mPager.getView());
		
		mCancelBtn.setOnClickListener2(new DeleteModeToggleListener(this));
		mDeleteBtn.setOnClickListener2(new ClearHistoryListener(this));
		mSelectAllBtn.setOnClickListener2(new SelectAllListener(this));

		return view;
	}
	
	public void updateDeleteMode(Boolean isInDeleteMode) {
		// The same button toggles the mode, so its label always names the opposite action.
		this.mCancelBtn.getView().setText(isInDeleteMode?R.string.history_mode_cancel:R.string.history_mode_delete);
		this.mInDeleteMode = isInDeleteMode;
		// 设置删除，全选按钮可见
		int vis = isInDeleteMode?View.VISIBLE:View.INVISIBLE;
		this.mDeleteBtn.setVisibility2(vis);
		this.mSelectAllBtn.setVisibility2(vis);
	}

	@Override
	public void onDestroyView() {
		// The avatar and nickname bindings made in refreshLoginState are released before the view
		// goes away.
		ValueBinding.unbind(mAvatar.getView(),
			E_Property.E_AsyncImageView_URI, AppConfig2.avatarUrl);
		AppUtils2.unbindText(mName, AppConfig2.nickName);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Listeners and bindings are set up before the balance, bean and data queries are sent, so
		// their replies are not missed. Each registration here is reversed in onPause.
		refreshLoginState();
		this.bindBalanceText();
		Event_Biz.QueryBalance.register(this, "onQueryBalance");
		Event_App.QueryUserBean.register(this, "onQueryUserBean");
		ValueBinding.bind(this, mUnreadInformsCount, AppConfig2.lineIndex);
		ViewBinder.newInstance(PayModel.class).queryBalance();
		BizFacade.callInterface(E_Interface_App.E_getUserBean);
		ViewBinder.newInstance(DataModel.class).refreshReg();
		
		updateUnreadCount(AppConfig2.lineIndex.getValue());
		Logger4.e(this, "---------onResume-----------");
	}

	@Override
	public void onPause() {
		Event_Biz.QueryBalance.unregister(this, "onQueryBalance");
		Event_App.QueryUserBean.unregister(this, "onQueryUserBean");
		ValueBinding.unbind(this, mUnreadInformsCount, AppConfig2.lineIndex);
		this.unbindBalanceText();
		super.onPause();
	}

	@Override
	public void onDynamicActivityReady() {
		super.onDynamicActivityReady();
	}

	/**
	 * Package-private so MyRecordUserCallback can call it. It always dispatches RefreshMyRecord
	 * first, then binds or unbinds the nickname and avatar depending on login state.
	 */
	final void refreshLoginState() {
		requestRecordRefresh();
		if (BizFacade.isUserLoggedIn()) {
			AppUtils2.bindText(mName, AppConfig2.nickName);
			mLoginLayout.setVisibility2(View.GONE);
			mBeanInfo.setVisibility2(View.VISIBLE);

			ValueBinding.bind(mAvatar.getView(),
					E_Property.E_AsyncImageView_URI, AppConfig2.avatarUrl);

		} else {
			ValueBinding.unbind(mAvatar.getView(), E_Property.E_AsyncImageView_URI, AppConfig2.avatarUrl);
			mAvatar.getView().setImageResource(R.drawable.avatar_initial);

			AppUtils2.unbindText(mName, AppConfig2.nickName);
			mLoginLayout.setVisibility2(View.VISIBLE);
			mBeanInfo.setVisibility2(View.GONE);
			// When the user is logged out, the prompt tells whether they need to log in or have no
			// network.
			if (BizFacade.isNetworkAvailable()) {
				mUnloginText.getView().setText(R.string.unLogin);
			} else {
				mUnloginText.getView().setText(R.string.no_network);
			}
		}
	}

	private void requestRecordRefresh() {
		Event_App.RefreshMyRecord.dispatch();
	}

	class MyRecordPagerAdapter extends BaseFragmentPagerAdapter implements PagerSlidingTabStrip.a {

		/**
		 * Both lists are indexed by page position. They hold weak references only, so a cached
		 * fragment or tab view can be collected and is then rebuilt on demand.
		 */
		private List<WeakReference<Fragment>> fragmentRefs = null;
		private List<WeakReference<View>> viewRefs = null;

		public MyRecordPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);

			fragmentRefs = new ArrayList<WeakReference<Fragment>>(KFragments.length);
			viewRefs = new ArrayList<WeakReference<View>>();

			// ArrayList.set needs an existing index, so both lists are pre-filled with one null
			// per page. Without this, the first set in getItem or b would throw.
			for (int i = 0; i < KFragments.length; i++) {
				fragmentRefs.add(i, null);
				viewRefs.add(i, null);
			}
		}

		@Override
		public Fragment getItem(int position) {
			// If the cached fragment is still reachable it is returned. Otherwise a new one is
			// instantiated from KFragments and its reference replaced.
			if (fragmentRefs.size() > position) {
				WeakReference<Fragment> weakReference = fragmentRefs.get(position);
				if (weakReference != null && weakReference.get() != null)
					return weakReference.get();
			}

			Fragment fragment = Fragment.instantiate(getActivity(), KFragments[position].getName());
			fragmentRefs.set(position, new WeakReference<Fragment>(fragment));
			return fragment;
		}

		@Override
		public int getCount() {
			return KFragments.length;
		}

		@Override
		public View b(int position) {
			if (viewRefs.size() > position) {
				WeakReference<View> weakReference = viewRefs.get(position);
				if (weakReference != null && weakReference.get() != null)
					return weakReference.get();
			}

			TextView textView = new TextView(getActivity());
			textView.setText(KPagerItemTitles[position]);
			textView.setGravity(Gravity.CENTER);
			viewRefs.set(position, new WeakReference<View>(textView));

			return textView;
		}

		@Override
		public float c(int position) {
			return -1f;
		}

	}

	/**
	 * Parallel to KPagerItemTitles: entry i is the page class at position i and the other array
	 * holds its title, so adding a page means updating both in the same order.
	 */
	private final Class[] KFragments = { MyLive.MyLiveFragment.class,
			History.HistoryFragment.class, InformActivity.InformFragment.class, };

	private final int[] KPagerItemTitles = { R.string.my_lives,
			R.string.history, R.string.live_inform, };

	private MyRecordPagerAdapter createPagerAdapter() {
		return new MyRecordPagerAdapter(getPagerFragmentManager());
	}

	private FragmentManager getPagerFragmentManager() {
		// Must stay consistent with onDetach, which clears the child manager only on API 17 and
		// later.
		FragmentManager pagerFragmentManager = Build.VERSION.SDK_INT >= 17 ? getChildFragmentManager()
				: getFragmentManager();
		return pagerFragmentManager;
	}

	private void bindAvatarAndNameClick() {
		mAvatarAndName.setOnClickListener2(new RecordLoginClickListener(this));
	}

	/**
	 * Each text view shows its bound value through a format string. The bindings last from
	 * onResume to onPause.
	 */
	private void bindBalanceText() {
		AppUtils2.bindTextWithResource(mPageYyCoin, AppConfig2.volume,
			R.string.coin_format);
		AppUtils2.bindTextWithResource(mPageGreenBean, DynamicActivityState.startTimeC,
			R.string.green_bean_format);
		AppUtils2.bindTextWithResource(mPageWhiteBean, DynamicActivityState.startTimeA,
			R.string.white_bean_format);
	}

	private void unbindBalanceText() {
		AppUtils2.unbindText(mPageYyCoin, AppConfig2.volume);
		AppUtils2.unbindText(mPageGreenBean, DynamicActivityState.startTimeC);
		AppUtils2.unbindText(mPageWhiteBean, DynamicActivityState.startTimeA);
	}

	public void onQueryUserBean() {
		// Both query callbacks post their view updates through runOnUiThread, so the work runs on
		// the main thread.
		this.getActivity().runOnUiThread(new BeanCountUpdater(this));
	}
	public void onQueryBalance() {
		this.getActivity().runOnUiThread(new CoinCountUpdater(this));
	}
}
