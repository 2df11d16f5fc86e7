/*
 * Home screen activity with four tabs, built from parallel arrays of fragment classes, icons and
 * labels. onCreate restores the router state if there is any, creates the tab fragments by
 * reflection, binds them through ItemRouter and sets up the TabBar fragment, then asks for an
 * update check. While resumed, it listens for upgrade-dialog and upgrade-ignore events. Back goes
 * back through the router, or on the root page needs a second press to exit.
 */
package com.duowan.kiwipad.homepage;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Toast;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.homepage.bar.TabBar;
import com.duowan.kiwipad.homepage.tab.AllGames;
import com.duowan.kiwipad.homepage.tab.AllLiving;
import com.duowan.kiwipad.homepage.tab.HotLive;
import com.duowan.kiwipad.homepage.tab.MyRecord;
import com.duowan.kiwipad.ui.BaseActivity;
import com.duowan.kiwipad.upgrade.UpgradeDialog;
import com.duowan.sdk.def.E_Interface_Biz;
import com.duowan.sdk.upgrade.UpgradeModule;

import app.core.ActivityLayout;
import app.core.AppEnvironment;
import app.core.AppLifecycleHelper;
import app.core.AvatarClickListener;
import app.core.BizFacade;
import app.core.ItemChangeListener;
import app.core.ItemRouter;
import app.core.Logger4;
import app.core.ServiceLocator;
import app.core.SettingClickListener;
import app.core.UpdateManager;
import app.core.UpgradeFlags;

@ActivityLayout(layout = R.layout.activity_homepage, fullscreen = true)
public class Homepage extends BaseActivity {
	private Fragment mContent;
	/**
	 * Window in milliseconds, measured on elapsedRealtime, inside which a second back press exits.
	 */
	private final long KWaitTime = 2000;
	private long mTouchTime = 0;
	private TabBar mTabs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Runs before initTabs binds the fragments to the router.
			ItemRouter.getInstance().restoreState(savedInstanceState);
		}

		initTabs();
		checkUpdate();
	}

	private void checkUpdate() {
		// Sends the check-update business call with an empty argument array.
		BizFacade.callInterface(E_Interface_Biz.E_checkUpdate, new Object[0]);
	}

	/**
	 * mClass, mFragments, mIcon and mText are index-aligned: entry i of each belongs to tab i. All
	 * four must keep the same length, and mFragments is fixed at 4.
	 */
	private Class[] mClass = { HotLive.class, AllGames.class, AllLiving.class,
			MyRecord.class };
	private Fragment[] mFragments = new Fragment[4];
	private int mIcon[] = {R.drawable.state_button_recommend,
			R.drawable.state_button_classification,
			R.drawable.state_button_living_tab, R.drawable.state_button_my };
	private int mText[] = { R.string.homepage_tabs_bar_recommend,
			R.string.homepage_tabs_bar_classification,
			R.string.homepage_tabs_bar_living, R.string.homepage_tabs_bar_my };;

	private void initTabs() {
		FragmentManager manager = getFragmentManager();
		for (int i = 0; i < mClass.length; ++i) {
			// A class that fails to instantiate is logged and leaves its slot null, and that null
			// is still passed to bindFragments.
			if (mFragments[i] == null)
				try {
					mFragments[i] = (Fragment) mClass[i].newInstance();
				} catch (Exception e) {
					Logger4.logError(this, e);
				}
		}

		ItemRouter.getInstance().bindFragments(this, mFragments, R.id.id_content);
		// The tab bar is found as a fragment by id, so it must be present in the layout before the
		// setters below run.
		mTabs = (TabBar) manager.findFragmentById(R.id.homepage_tabs);
		mTabs.setText(mText);
		mTabs.setIcons(mIcon);
		mTabs.init(ItemRouter.getInstance().getItems());
		mTabs.setOnItemChangeListener(new ItemChangeListener(this));
		mTabs.setOnSettingClick(new SettingClickListener(this));
		mTabs.setAvatarOnClick(new AvatarClickListener(this));
	}
	
	@Override
	public void onBackPressed() {
	    // While AppEnvironment.enabled is set, back presses are ignored entirely.
	    if(AppEnvironment.enabled)
	        return;
		if (!ItemRouter.getInstance().isRootPage()) {
			ItemRouter.getInstance().goBack();
		} else {
			// a second press within KWaitTime exits the app
			long ct = SystemClock.elapsedRealtime();
			// First press at 10000 ms shows the toast and stores 10000. A press at 11500 is 1500
			// apart, below 2000, so the app exits. A press at 12000 instead shows the toast again.
			if (ct - mTouchTime >= KWaitTime) {
				Toast.makeText(this, getString(R.string.press_again_to_exit),
						Toast.LENGTH_SHORT).show();
				mTouchTime = ct;
			} else {
				AppLifecycleHelper.exitApp();
			}
		}
	}

	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		ItemRouter.getInstance().saveState(savedInstanceState);
	}

	public void onRequestShowUpgradeDialog() {
		UpgradeDialog.showInstance(this);
		// Clearing the installing flag means onResume reopens the dialog only if the flag is set
		// again.
		UpgradeFlags.installing.reset();
	}

	public void onUpgradeIgnore() {
		// When the upgrade is forced, ignoring it exits the app; otherwise the cancel is only
		// logged.
		if (ServiceLocator.getInstance().getService(UpgradeModule.class).needForceUpgrade()) {
			Logger4.logInfo("Upgrade", "forceExitApp");
			AppLifecycleHelper.exitApp();
		} else {
			Logger4.logInfo("Upgrade", "normalCancel");
		}
	}

	public void onResume() {
		super.onResume();
		// The handlers are bound by method name, so renaming those methods breaks these events.
		// Each is removed again in onPause.
		Event_Axn.RequestShowUpgradeDialog.register(this,"onRequestShowUpgradeDialog");
		Event_Axn.UpgradeIgnore.register(this,"onUpgradeIgnore");

		AppLifecycleHelper.checkForceUpgrade(this);
		UpdateManager.refreshMinerData();
		// A pending install flag reopens the upgrade dialog when the screen returns.
		if (UpgradeFlags.installing.getValue()) {
			onRequestShowUpgradeDialog();
		}
	}

	public void onPause() {
		super.onPause();
		Event_Axn.RequestShowUpgradeDialog.unregister(this,"onRequestShowUpgradeDialog");
		Event_Axn.UpgradeIgnore.unregister(this,"onUpgradeIgnore");
	}
}
