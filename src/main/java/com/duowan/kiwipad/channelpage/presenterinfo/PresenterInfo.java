/*
 * Shows a presenter's avatar, name, channel, a homepage WebView and a fans-coil button on the
 * channel page. Property-annotated setters receive presenter data, and a non-zero uid starts an
 * HTTP request for the presenter detail handled by PresenterDetailCallback. Between onStart and
 * onStop the fragment listens on the event bus for fans data; each successful event updates the
 * button text, re-lays out the scroll view and stores the joined flag and record that openFansPage
 * later uses to pick its target. Exposure and click reports for the button are sent only when the
 * config enables the fans-coil entry.
 */
package com.duowan.kiwipad.channelpage.presenterinfo;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.biz.fans.FansModel;
import com.duowan.biz.fans.api.Hosts;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.channelpage.widgets.view.TitleScrollView;
import com.duowan.kiwipad.ui.KiwiFragment;
import com.duowan.sdk.annotation.Property;

import java.util.List;

import app.core.AppConfig;
import app.core.AppConfig3;
import app.core.BizFacade;
import app.core.ClickExposeReporter;
import app.core.DensityUtil;
import app.core.EventBus;
import app.core.EventReceiver;
import app.core.EventSubscribe2;
import app.core.FragmentLayout;
import app.core.HomeViewBinder;
import app.core.HttpFileDownloader;
import app.core.LazyView;
import app.core.Logger4;
import app.core.ChannelNavigator;
import app.core.PresenterDetailCallback;
import app.core.PresenterInfoClickListener;
import app.core.PresenterLayoutListener;
import app.core.PresenterWebViewClient;
import app.core.PropertyAnnotation;

@FragmentLayout(value = R.layout.channelpage_presenter_info_page)
public class PresenterInfo extends KiwiFragment
{
	private static final String TAG = "PresenterInfoPage";

	private LazyView<ImageView> mPresenterAvatar;
	private LazyView<TextView> mPresenterName;
	private LazyView<TextView> mChannelName;
	private LazyView<WebView> mHomepage;
	LazyView<Button> mFansCoil;
	private ClickExposeReporter mFansCTRReport = null;

	/**
	 * mHasFansCoil and mTempData are filled by onFansData and read by openFansPage.
	 */
	int mPresenterUid = 0;
	boolean mHasFansCoil = false;

	Hosts.HostJoinData mTempData = null;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		setupViews();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		registerFansData();
	}

	@Override
	public void onStop()
	{
		unregisterFansData();
		super.onStop();
	}

	@PropertyAnnotation(property = Property.SpeakerPortrait)
	public void onSpeakerPortrait(String portrait)
	{
		// "kiwi_default" marks no custom portrait: the tag is set to it and a placeholder drawable
		// is shown instead of loading an avatar.
		if ("kiwi_default".equals(portrait))
		{
			mPresenterAvatar.getView().setTag(portrait);
			mPresenterAvatar.getView().setImageResource(R.drawable.icon_portrait_loading);
		}
		else
		{
			HomeViewBinder.showAvatar(portrait, mPresenterAvatar.getView());
		}
	}

	@PropertyAnnotation(property = Property.SpeakerName)
	public void onSpeakerNameChanged(String speakerName)
	{
		mPresenterName.getView().setText(speakerName);
	}

	@PropertyAnnotation(property = Property.SubChannelName)
	public void setSubChannelName(String name)
	{
		mChannelName.getView().setText(name);
	}

	@PropertyAnnotation(property = Property.PresenterUid)
	public void onPresenterUidChanged(Integer uid)
	{
		// The Integer is unboxed; uid 0 means no presenter, so no detail is requested.
		if (uid != 0)
		{
			requestPresenterDetail(uid);
		}
	}

	@EventSubscribe2(event = Event_Axn.MessageTabSelected)
	public void onMessageTabSelected(Integer index)
	{
		// Index 0 is the presenter info page in MessageTab; the reporter exists only when the
		// fans-coil entry is enabled.
		if (index == 0 && mFansCTRReport != null)
		{
			mFansCTRReport.reportExpose();
		}
	}

	private void setupViews()
	{

		setupHomepage();

		mFansCoil.getView().setOnClickListener(new PresenterInfoClickListener(this));
		// With the entry disabled the button is hidden and no reporter is created, so the null
		// checks skip later exposure and click reports.
		if (!AppConfig3.getInstance().isFansCoilEntry())
		{
			mFansCoil.getView().setVisibility(View.GONE);
		}
		else
		{
			mFansCTRReport = new ClickExposeReporter("10160");
		}
		// Layout work after each global layout pass is delegated to PresenterLayoutListener.
		getView().getViewTreeObserver().addOnGlobalLayoutListener(new PresenterLayoutListener(this));
	}

	/**
	 * --------------------------------------------- @{Fans Coil Data}
	 */

	private final EventReceiver mHandler = new EventReceiver()
	{
		// Only the first list entry is read, in both branches, so the list must hold at least one
		// item.
		@EventBus.OnEvent(value = 27)
		public void onFansData(boolean status, List<Hosts.HostJoinData> data)
		{
			if (status)
			{
				mFansCoil.getView().setText(data.get(0).joined == 0 ? R.string.presenter_info_page_no_fans_coil : R.string.presenter_info_page_goto_fans_coil);
				// Measuring with unspecified specs refreshes the measured heights that
				// layoutContent reads after the button text changes.
				getView().measure(0, 0);
				layoutContent(getView());
				mPresenterUid = data.get(0).uid;
				// joined of 0 means no fans coil; any other value sets the flag.
				mHasFansCoil = data.get(0).joined == 0 ? false : true;
				mTempData = data.get(0);
			}
			else
			{
				Logger4.e(TAG, "fans coil call back error " + status + " uid " + data.get(0).uid + " has fans coil " + ((data.get(0).joined == 0) ? false : true));
			}
		}
	};

	private void registerFansData()
	{
		EventBus.register(FansModel.class, mHandler);
	}

	private void unregisterFansData()
	{
		EventBus.unregister(mHandler);
	}

	/**
	 * --------------------------------------------- @{Homepage WebView}
	 */
	private void setupHomepage()
	{
		mHomepage.getView().setWebViewClient(new PresenterWebViewClient(this));
		mHomepage.getView().getSettings().setLoadWithOverviewMode(true);
		mHomepage.getView().getSettings().setUseWideViewPort(true);
		// TEXT_AUTOSIZING needs API 19 (KitKat); older devices fall back to NORMAL.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			mHomepage.getView().getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		}
		else
		{
			mHomepage.getView().getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		}
		mHomepage.getView().getSettings().setJavaScriptEnabled(true);
	}

	private void layoutContent(View currentFragmentView)
	{
		// Relies on this fragment's root view being a TitleScrollView; a null view skips all
		// layout work.
		TitleScrollView scrollView = (TitleScrollView) currentFragmentView;

		if (scrollView != null)
		{
			int deviderWidth = DensityUtil.dip2px(getActivity(), 1);
			// Divider size is 1dp in pixels times getShowDividers(); at density 2 with a value of
			// 3 that is 2 × 3 = 6 px.
			deviderWidth = deviderWidth * scrollView.getShowDividers();

			// The fixed header height is the button height plus dividers plus present_container's
			// height, and it is handed to the scroll view as its title height.
			int fixedPresenterLayoutHeight = mFansCoil.getView().getMeasuredHeight() + deviderWidth;

			View fixedPresenterLayout = scrollView.findViewById(R.id.present_container);
			if (fixedPresenterLayout != null)
			{
				fixedPresenterLayoutHeight += fixedPresenterLayout.getMeasuredHeight();
			}
			scrollView.setTitleHeightInfo(fixedPresenterLayoutHeight);

			scrollView.setContent(mHomepage.getView());

			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHomepage.getView().getLayoutParams();
			// Runs only while the WebView still has a weight: it swaps the weight for a fixed
			// height equal to the fragment's measured height, and with weight now 0 later calls
			// leave it alone.
			if (lp != null && 0 != lp.weight)
			{
				lp.height = currentFragmentView.getMeasuredHeight();
				lp.weight = 0;
				mHomepage.getView().setLayoutParams(lp);
			}
		}
	}

	/**
	 * --------------------------------------------- @{Fans Coil Click}
	 */
	private void openFansPage()
	{
		// Needs both the joined flag and a saved record; otherwise the fans square opens.
		if (mHasFansCoil && mTempData != null)
		{
			ChannelNavigator.showHostJoin(getActivity(), mTempData, 0);
			BizFacade.onEventWithValue("10159", "fans coil");
		}
		else
		{
			ChannelNavigator.openFansHome(getActivity());
			BizFacade.onEventWithValue("10159", "fans square");
		}

		if (mFansCTRReport != null)
			mFansCTRReport.reportClick();
	}

	/**
	 * @{Presenter detail}
	 */
	private static final String Presenter_Detail = AppConfig.API_BASE_URL + "/anchor/detail/";

	private static final String Json_Root = "data";
	private static final String Json_Detail = "content";

	private void requestPresenterDetail(int presenterUid)
	{
		// The URL is the base, "/anchor/detail/" and the uid; uid 12345 gives
		// ".../anchor/detail/12345".
		String completeUrl = Presenter_Detail + presenterUid;

		Logger4.info(TAG, "url " + completeUrl);
		HttpFileDownloader.startDownload(completeUrl, new PresenterDetailCallback(this));
	}

	/**
	 * Static wrappers that let other classes reach private members of a given page.
	 */
	public static void layoutContentOf(PresenterInfo page, View fragmentView)
	{
		page.layoutContent(fragmentView);
	}

	public static void openFansPageOf(PresenterInfo page)
	{
		page.openFansPage();
	}

	public static LazyView homepageOf(PresenterInfo page)
	{
		return page.mHomepage;
	}

}
