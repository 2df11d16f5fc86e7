/*
 * Hosts a tab strip and view pager with four fragment pages and a subscribe control on the channel
 * page. initViews wires the inner adapter to both the pager and the strip, keeps every page alive
 * and opens on the chat page. The subscribe helper is connected in onStart and disconnected in
 * onStop, so it is active only while the fragment is started. setGameInfo and the static accessors
 * reach through the pager's adapter to the live list page, which the adapter creates on demand.
 */
package com.duowan.kiwipad.channelpage.messagetab;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.gamenews.GameNewsList;
import com.duowan.kiwipad.channelpage.messageboard.MessageBoard;
import com.duowan.kiwipad.channelpage.presenterinfo.PresenterInfo;
import com.duowan.kiwipad.channelpage.supernatant.livelist.LiveList;
import com.duowan.kiwipad.channelpage.supernatant.livelist.LiveListPortrait;
import com.duowan.kiwipad.channelpage.utils.subscription.SubscribeHelper;
import com.duowan.kiwipad.ui.KiwiFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.core.BizFacade;
import app.core.FragmentLayout;
import app.core.BaseFragmentPagerAdapter;
import app.core.LazyView;
import app.core.MessageTabPageListener;
import app.core.SubscribeTabDisplay;

/**
 * Channel page tab host with four pager pages (presenter info, chat, live list, game news) and a subscribe
 * control. It opens on the chat page.
 */
@FragmentLayout(value = R.layout.channelpage_messagetab)
public class MessageTab extends KiwiFragment
{
	private PagerSlidingTabStrip mTab = null;
	private ViewPager mPager = null;
	
	/**
	 * Stays false until the first reportTab call, which only flips it, so the first index reported
	 * sends no event.
	 */
	private boolean mReportInit = false;
	private SubscribeHelper mFavorHelper = null;
	private LazyView<TextView> mFavorStatus;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		initViews(view);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// mFavorHelper is built in initViews from onViewCreated, which runs before onStart, so it
		// is set by this point.
		mFavorHelper.connect();
	}

	@Override
	public void onStop()
	{
		mFavorHelper.disconnect();
		super.onStop();
	}

	/**
	 * Returns silently when the pager has no adapter; otherwise getItem may create the live list
	 * page just to hand it the game info.
	 */
	public void setGameInfo(String gameName, long gameId)
	{
		LiveList list = getLiveList();
		if (list != null)
		{
			list.setGameInfo(gameName, gameId);
		}
	}

	public int getSelectedItem()
	{
		return mPager.getCurrentItem();
	}

	private void initViews(View view)
	{
		mTab = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		mPager = (ViewPager) view.findViewById(R.id.pager);
		TabAdapter tabAdapter = new TabAdapter();
		mPager.setAdapter(tabAdapter);
		int count = tabAdapter.getCount();
		// An offscreen limit equal to the page count (4) keeps every page attached once created,
		// so switching tabs never tears one down.
		mPager.setOffscreenPageLimit(count);
		mTab.setViewPager(mPager);
		mTab.setOnPageChangeListener(new MessageTabPageListener(this));
		// Index 1 is the chat page.
		mPager.setCurrentItem(KChatPage);

		mFavorHelper = new SubscribeHelper(view.findViewById(R.id.favor),
				(TextView) view.findViewById(R.id.favor_count));
		mFavorHelper.setOnFavorSelectedListener(new SubscribeTabDisplay(this));
	}

	public static final int KPresenterInfoPage = 0;
	public static final int KChatPage = 1;
	public static final int KLiveListPage = 2;

	/**
	 * pageClasses, tabTitles and pageWeights are parallel arrays indexed by page position;
	 * getCount uses pageClasses.length, so a new page needs an entry in all three.
	 */
	class TabAdapter extends BaseFragmentPagerAdapter implements PagerSlidingTabStrip.a
	{
		private final Class[] pageClasses = new Class[] { PresenterInfo.class,// KPresenterInfoPage
				MessageBoard.class, // KChatPage
				LiveListPortrait.class, // KLiveListPage
				GameNewsList.class // game news
		};

		private final int[] tabTitles = new int[] { R.string.tab_presenter_info,
				R.string.tab_chat,
				R.string.tab_live_list,
				R.string.tab_news
		};

		private final float[] pageWeights = new float[] { 1f, // KPresenterInfoPage
				1f, // KChatPage
				1f, // KLiveListPage
				1f, // game news
		};

		/**
		 * Weak references let pages be collected; a slot is null until its page is first
		 * requested.
		 */
		private List<WeakReference<Fragment>> fragments = null;
		private List<WeakReference<View>> tabViews = null;

		public TabAdapter()
		{
			super(MessageTab.this.getFragmentManager());

			// Slots are pre-filled with null because ArrayList.set in getItem and b throws for an
			// index at or past the current size.
			fragments = new ArrayList<WeakReference<Fragment>>(pageClasses.length);
			tabViews = new ArrayList<WeakReference<View>>();
			for (int i = 0; i < pageClasses.length; i++)
			{
				fragments.add(i, null);
				tabViews.add(i, null);
			}
		}

		@Override
		public Fragment getItem(int index)
		{
			// A live cached fragment is reused; a missing or collected one is recreated and
			// replaces the slot.
			if (fragments.size() > index)
			{
				WeakReference<Fragment> ref = fragments.get(index);
				if (ref != null && ref.get() != null)
				{
					return ref.get();
				}
			}
			// The game news page gets the activity intent's "game_id" extra as a string,
			// defaulting to -1; an extra of 42 becomes "42".
			Fragment fragment = Fragment.instantiate(getActivity(), pageClasses[index].getName());
			if (fragment instanceof GameNewsList)
			{
				((GameNewsList) fragment).setGameId(String.valueOf(getActivity().getIntent().getIntExtra("game_id", -1)));
			}
			fragments.set(index, new WeakReference<Fragment>(fragment));
			return fragment;
		}

		@Override
		public int getCount()
		{
			return pageClasses.length;
		}

		/**
		 * Casts whatever fragment sits at KLiveListPage, creating it first if needed.
		 */
		public LiveList getLiveList()
		{
			Fragment fragment = getItem(KLiveListPage);
			return (LiveList) fragment;
		}

		/**
		 * Builds the strip's tab view for a position as a centered TextView holding its title,
		 * cached weakly like the fragments.
		 */
		@Override
		public View b(int index)
		{
			if (tabViews.size() > index)
			{
				WeakReference<View> ref = tabViews.get(index);
				if (ref != null && ref.get() != null)
				{
					return ref.get();
				}
			}

			View tabView;
			TextView tabTitle = new TextView(getActivity());
			tabTitle.setText(tabTitles[index]);
			tabTitle.setGravity(Gravity.CENTER);
			tabView = tabTitle;
			tabViews.set(index, new WeakReference<View>(tabView));
			return tabView;
		}

		/**
		 * All four weights are 1f, so every tab gets the same share.
		 */
		@Override
		public float c(int position)
		{
			return pageWeights[position];
		}
	}

	private LiveList getLiveList()
	{
		TabAdapter adapter = (TabAdapter) mPager.getAdapter();
		return adapter == null ? null : adapter.getLiveList();
	}

	/**
	 * Index 3, the game news page, falls to default and sends no event.
	 */
	private void reportTab(int index)
	{
		if (!mReportInit)
		{
			mReportInit = true;
		}
		else
		{
			switch (index)
			{
			case KPresenterInfoPage:
				BizFacade.onEventWithValue("10156", "info");
				break;
			case KChatPage:
				BizFacade.onEventWithValue("10156", "chat");
				break;
			case KLiveListPage:
				BizFacade.onEventWithValue("10156", "liveList");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Static wrappers that let other classes reach private members of a given page.
	 */
	public static LiveList liveListOf(MessageTab page)
	{
		return page.getLiveList();
	}

	public static void reportTabOf(MessageTab page, int index)
	{
		page.reportTab(index);
	}

	public static LazyView favorStatusOf(MessageTab page)
	{
		return page.mFavorStatus;
	}
}
