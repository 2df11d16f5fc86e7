/*
 * Shows two swipeable pages, a square page and a follow page, in a ViewPager whose tab strip sits
 * in a custom action bar view. A bottom button bar is shown only when the shared fans user type is
 * Host. Its visibility is recomputed on create, on resume, and whenever the model posts a user
 * type other than Querying through the bound event handler. The tab adapter keeps each fragment it
 * creates, so the static accessors and onActivityResult can reach them. Results for request codes
 * 33 and 34 open the writing screen with the picked files or with the photo path stored earlier by
 * setPhotoPath.
 */
package com.duowan.kiwipad.fans;

import android.app.ActionBar;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.duowan.ark.app.BaseApp;
import com.duowan.biz.fans.FansHelper;
import com.duowan.biz.fans.FansModel;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.fans.fragment.FansFragment;
import com.duowan.kiwipad.fans.fragment.FansSquare;
import com.duowan.kiwipad.fans.ui.FansTab;
import com.duowan.kiwipad.fans.ui.KiwiFansFullScreen;
import com.duowan.kiwipad.ui.BaseActivity;

import app.core.TabSelectListener;
import app.core.ShareHomeClickListener;
import app.core.TakePhotoClickListener;
import app.core.FansVoicePlayer;
import app.core.EventHandler;
import app.core.EventBus;
import app.core.FragmentTabAdapter;
import app.core.BizFacade;
import app.core.LazyView;
import app.core.ActivityLayout;
import app.core.PreferenceStore;
import app.core.BitmapFileUtils;
import app.core.ViewBinder;
import app.core.DynamicActivityState;
import app.core.ChannelNavigator;

@ActivityLayout(value = R.layout.fans_home)
public class FansHome extends BaseActivity {

    private LazyView<ViewPager> mPager;
    private LazyView<LinearLayout> mButtonBar;

    private FansTab mTabs;
    /**
     * Intent extra key; when it is true the activity opens on page 1 (the follow page) instead of
     * page 0.
     */
    public static String FOLLOW_PAGE = "fans_follow_page";
    /**
     * This array and mFragments are read by the same position: 0 is the square title and
     * FansSquare, 1 is the follow title and FansFragment. Both must keep the same length and
     * order, because getFragmentCount uses mFragments.length.
     */
    private final int[] mTitleResIds = new int[] { R.string.fans_square, R.string.fans_follow };
    private final Class[] mFragments = new Class[] { FansSquare.class, FansFragment.class };
    private FansFragment mFansFragment;
    private FansSquare mFansSquare;
    private KiwiFansFullScreen mDiaglog;

    @ViewBinder.EventBinding(target = FansModel.class)
    private EventHandler mHandler = new EventHandler() {
        // The argument only filters out Querying; updateButtonBar then reads the stored type from
        // DynamicActivityState rather than this parameter.
        @EventBus.Subscribe(value = 14)
        public void onDataResult(FansModel.UserType type) {
            if (type != FansModel.UserType.Querying) {
                updateButtonBar();
            }
        }
    };

    class TabAdapter extends FragmentTabAdapter
    {
        public TabAdapter() {
            super(getFragmentManager());
        }

        @Override
        public CharSequence getTabTitle(int position) {
            return getString(mTitleResIds[position]);
        }

        @Override
        public Fragment createFragment(int position) {
            Fragment fragment=null;
            // Position 1 is cast to FansFragment and any other position to FansSquare, matching
            // the order of mFragments. A mismatch there would throw ClassCastException.
            if (1 == position) {
                fragment =  Fragment.instantiate(FansHome.this, mFragments[position].getName());
                mFansFragment = (FansFragment) fragment;
                fragment = mFansFragment;
            } else {
                fragment =  Fragment.instantiate(FansHome.this, mFragments[position].getName());
                mFansSquare = (FansSquare) fragment;
                fragment = mFansSquare;
            }

            return fragment;
        }

        @Override
        public int getFragmentCount() {
            return mFragments.length;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateButtonBar();
    }

    @Override
    public void onPause() {
        super.onPause();
        // need_stop defaults to true, so playback stops on every pause unless it was set to false
        // elsewhere. In that case playback continues and the flag goes back to true, so only one
        // pause is skipped.
        if (PreferenceStore.getInstance(BaseApp.gContext).getBoolean("need_stop", true)) {
            FansVoicePlayer.stopAll();
        } else {
            PreferenceStore.getInstance(BaseApp.gContext).setBoolean("need_stop", true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ActionBar actionBar = getActionBar();
        // A mask with value 0 clears title, home, logo and up, leaving only the custom view that
        // holds the tabs.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME
                | ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_HOME_AS_UP);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.fans_home_actionbar);
        mTabs = (FansTab) actionBar.getCustomView().findViewById(R.id.fans_tab);

        final ViewPager viewPager = mPager.getView();
        viewPager.setAdapter(new TabAdapter());

        mTabs.setViewPager(viewPager);
        mTabs.setOnPageSelectedListener(new TabSelectListener(this));

        final boolean followPage = getIntent().getBooleanExtra(FOLLOW_PAGE, false);
        // For example, FOLLOW_PAGE true selects item 1 and FansFragment; a missing extra selects
        // item 0.
        viewPager.setCurrentItem(followPage ? 1 : 0);

        updateButtonBar();
        bindActionButtons();
        DynamicActivityState.isHostLoading.reset();
        FansHelper.saveNewPost(false);
    }

    private String mPhotoPath;

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);

        if (requestCode ==33 && resultCode == RESULT_OK) {
            final String[] files =data.getStringArrayExtra("all_path");
            if(files!=null) {
                ChannelNavigator.openFansWriteWithFiles(this, files);
            }
        }

        // The capture path comes from setPhotoPath before request 34 is launched; without it, the
        // result is ignored.
        if (requestCode == 34 && resultCode == RESULT_OK && mPhotoPath != null) {
            BitmapFileUtils.processPhoto(this, mPhotoPath);
            ChannelNavigator.openFansWriteWithFiles(this, new String[]{mPhotoPath});
        }

        // The path is cleared after every result, whatever the request code, so an old path is
        // never reused on a later capture.
        mPhotoPath = null;

        // Every result is passed on, whatever the request code, so the follow page can handle its
        // own requests once it exists.
        if( mFansFragment != null ){
            mFansFragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    public void onFansListClick(View view) {
        ChannelNavigator.openFansHostList(this);
        BizFacade.onEvent("ClickFansHostList");
    }

    public void onBackClick(View view) {
        finish();
    }

    final void updateButtonBar() {
        // Any value other than Host, including null, hides the bar. INVISIBLE keeps its layout
        // space, so the pager does not resize.
        final FansModel.UserType type = FansModel.UserType.class.cast(DynamicActivityState.fansUserType.get());
        if (type == FansModel.UserType.Host) {
            mButtonBar.setVisibility2(LinearLayout.VISIBLE);
        } else {
            mButtonBar.setVisibility2(LinearLayout.INVISIBLE);
        }
    }

    private void bindActionButtons() {
        ((ImageButton) findViewById(R.id.star_button)).setOnClickListener(new ShareHomeClickListener(this));
        ((ImageButton) findViewById(R.id.new_message_button)).setOnClickListener(
                new TakePhotoClickListener(this));
    }

    /**
     * These static helpers set or read private state for outside callers; the setters return the
     * value they stored.
     */
    public static KiwiFansFullScreen setDialog(FansHome home, KiwiFansFullScreen dialog) {
        home.mDiaglog = dialog;
        return dialog;
    }

    public static String setPhotoPath(FansHome home, String photoPath) {
        home.mPhotoPath = photoPath;
        return photoPath;
    }

    public static FansSquare getFansSquare(FansHome home) {
        return home.mFansSquare;
    }

    public static FansFragment getFansFragment(FansHome home) {
        return home.mFansFragment;
    }

    public static KiwiFansFullScreen getDialog(FansHome home) {
        return home.mDiaglog;
    }
}
