/*
 * Builds a column of icon-and-text tabs followed by a search and settings block, keeps one tab
 * marked selected, and reports each selection to an OnItemChangeListener. Callers supply icons and
 * text with setIcons and setText, then call init once the view exists. init inflates one item per
 * index, sizes the icons by screen density, and applies mCurrent through updateSelection. The
 * avatar view follows login state: LoginModel events and onResume bind it to AppConfig2.avatarUrl
 * when the user is logged in, and reset it to a placeholder otherwise. A channel-page-finish
 * event, registered in onResume, enables or disables the avatar.
 */
package com.duowan.kiwipad.homepage.bar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.ark.def.E_Property;
import com.duowan.ark.ui.widget.AsyncImageView;
import com.duowan.biz.login.LoginModel;
import com.duowan.biz.ui.BizFragment;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;

import java.util.ArrayList;
import java.util.List;

import app.core.AppConfig2;
import app.core.BizFacade;
import app.core.ChannelNavigator;
import app.core.DensityUtil;
import app.core.EventBus;
import app.core.FragmentLayout;
import app.core.HomeViewBinder;
import app.core.KeyboardUtil;
import app.core.LazyView;
import app.core.Logger4;
import app.core.ModelCallback;
import app.core.SystemUiHelper;
import app.core.TabBarClickListener;
import app.core.ValueBinding;
import app.core.ViewBinder;

/**
 * indicate  the tab bar with Image title
 */
@FragmentLayout(R.layout.homepage_tabbar)
public class TabBar extends BizFragment {
    /**
     * Drawable ids, one per tab, paired by index with mText; init rejects the two arrays if their
     * lengths differ.
     */
    private int[] mIcon;
    private OnItemChangeListener mOnItemChangeListener;
    private LazyView<LinearLayout> mTabs;
    /**
     * Index of the selected tab, which init and setCurrent apply to the views.
     */
    private int mCurrent = 0;
    private int[] mText;
    /**
     * Inflated tab views in index order. The settings block is never added here, so it never takes
     * the selected state.
     */
    private List<View> mCaChe;
    LazyView<AsyncImageView> mAvatar;
    private ImageButton mSettImageButton;
    private LazyView<ImageView> mSettingTips;

    /**
     * Unlike setCurrent, this re-applies selection without storing the index in mCurrent.
     */
    public static void applyCurrent(TabBar obj, int current) {

        obj.updateSelection(current);
    }


    public void setCurrent(int current) {
        // Reads mIcon.length, so setIcons must be called first.
        if (current >= 0 && current <= mIcon.length) {
            mCurrent = current;
            updateSelection(mCurrent);
        }
    }

    /**
     * Keeps the avatar in step with login: onMyInfo binds its URI to the avatar URL, and onLogOut
     * unbinds it and shows the placeholder drawable.
     */
    @ViewBinder.EventBinding(target = LoginModel.class)
    private ModelCallback mUserInfoCallBack = new ModelCallback() {
        @EventBus.Subscribe(3)
        public void onMyInfo() {
            ValueBinding.bind(mAvatar.getView(),
                    E_Property.E_AsyncImageView_URI,
                    AppConfig2.avatarUrl);
        }

        @EventBus.Subscribe(2)
        public void onLogOut() {
            ValueBinding.unbind(mAvatar.getView(),
                    E_Property.E_AsyncImageView_URI,
                    AppConfig2.avatarUrl);
            ((AsyncImageView) mAvatar.getView()).setImageResource(R.drawable.avatar_initial);
        }
    };

    public void setAvatarOnClick(View.OnClickListener listener) {
        mAvatar.getView().setOnClickListener(listener);
    }

    /**
     * mSettImageButton is assigned only in init, so call this after init.
     */
    public void setOnSettingClick(View.OnClickListener listener) {
        mSettImageButton.setOnClickListener(listener);
    }


    public interface OnItemChangeListener {
        void onItemChanged(int index);
    }

    public void setOnItemChangeListener(OnItemChangeListener onItemChangeListener) {
        this.mOnItemChangeListener = onItemChangeListener;
    }


    public void setIcons(int[] icons) {
        if (icons == null) {
            throw new NullPointerException("icons may not be null ");
        }
        this.mIcon = icons;
    }


    public void setText(int[] text) {
        if (text == null) {
            throw new NullPointerException("text may not be null ");
        }
        this.mText = text;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mAvatar.getView().setOptions(HomeViewBinder.PORTRAIT_OPTIONS);
        // A logged-out user gets the placeholder at once instead of an empty image.
        if (!BizFacade.isUserLoggedIn()) {
            mAvatar.getView().setImageResource(R.drawable.avatar_initial);
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs the avatar binding with the current login state on every resume.
        if (!BizFacade.isUserLoggedIn()) {
            mAvatar.getView().setImageResource(R.drawable.avatar_initial);
            ValueBinding.unbind(mAvatar.getView(),
                    E_Property.E_AsyncImageView_URI,
                    AppConfig2.avatarUrl);
        } else {
            ValueBinding.bind(mAvatar.getView(),
                    E_Property.E_AsyncImageView_URI,
                    AppConfig2.avatarUrl);
        }

        // The handler is found by its name string, so renaming onChannelPageFinish breaks
        // delivery. onDestroyView and a true event both unregister it.
        Event_Axn.ChannelPageFinish.registerSticky(this, "onChannelPageFinish", true);
    }

    // looked up by name through Event_Axn
    public void onChannelPageFinish(Boolean ll) {
        // True re-enables the avatar and drops the registration until the next onResume. False
        // disables the avatar and stays registered.
        if (ll) {
            View v = mAvatar.getView();
            if (v != null) {
                v.setEnabled(true);
            }
            Event_Axn.ChannelPageFinish.unregister(this, "onChannelPageFinish");
        } else {
            View v = mAvatar.getView();
            if (v != null) {
                v.setEnabled(false);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the avatar binding and the event registration set up in onResume.
        ValueBinding.unbind(mAvatar.getView(),
                E_Property.E_AsyncImageView_URI,
                AppConfig2.avatarUrl);
        Event_Axn.ChannelPageFinish.unregister(this, "onChannelPageFinish");
    }

    private int computeTabHeight() {
        final int screenHeight = SystemUiHelper.getScreenHeight(getActivity());
        final int screenHeightDip = DensityUtil.px2dip(getActivity(), screenHeight);
        Logger4.info(this, "height: " + screenHeight + " height dip: " + screenHeightDip);

        final int screenWidth = SystemUiHelper.getScreenWidth(getActivity());
        final int screenWidthDpi = DensityUtil.px2dip(getActivity(), screenWidth);
        Logger4.info(this, "width: " + screenWidth + " width dip: " + screenWidthDpi);

        // Estimates density as pixels per dip times 160, in floating point to avoid integer
        // division. For example, 1920 px over 640 dip gives 3.0 × 160 = 480, so the else branch
        // returns 60 dp, while 1280 px over 640 dip gives 320 and 56 dp.
        final int scale = (int) (screenHeight * 1.0 / screenHeightDip * 160);
        Logger4.info(this, "height dpi: " + scale);

        if (scale < 240) {
            return DensityUtil.dip2px(getActivity(), 40f);
        } else if (scale < 320) {
            return DensityUtil.dip2px(getActivity(), 48f);

        } else if (scale < 480) {
            return DensityUtil.dip2px(getActivity(), 56f);
        } else {
            return DensityUtil.dip2px(getActivity(), 60f);
        }

    }

    public void init(int current) {

        // Without both arrays init does nothing, so on a first call mCaChe stays null and
        // updateSelection ignores calls.
        if (mIcon == null || mText == null) {
            return;
        }
        if (mIcon.length != mText.length) {
            throw new IllegalStateException("count of icon and text should be same");

        }

        if (mCaChe == null) {
            mCaChe = new ArrayList<View>();
        }
        this.mCurrent = current;
        // Empties the cached views before rebuilding, so cache indices match the newly inflated
        // items.
        mCaChe.clear();
        final int tabHeight = computeTabHeight();
        //inflate item
        for (int i = 0; i < mIcon.length; i++) {
            View view = KeyboardUtil.inflate(getActivity(), R.layout.homepage_tabbar_item);
            final Button item = (Button) view.findViewById(R.id.item);
            final ImageView tabIcon = (ImageView) view.findViewById(R.id.tab_icon);
            // Icon height is the density-based tab height, and its width fills the item.
            tabIcon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabHeight));
            item.setText(mText[i]);
            tabIcon.setImageResource(mIcon[i]);
            item.setTag(i);

            LinearLayout rl = (LinearLayout) view.findViewById(R.id.tab_rl);
            // Each click listener carries its own tab index i.
            rl.setOnClickListener(new TabBarClickListener(this, i));

            mCaChe.add(view);
            // Height 0 with weight 1.6 makes the tabs share the container by weight. With four
            // tabs they total 6.4 against the settings block's 2.0, which gives that block 2.0/8.4
            // of the space.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.6f);
            mTabs.getView().addView(view, params);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 2.0f);
        View view = KeyboardUtil.inflate(getActivity(), R.layout.tab_setting_layout);
        mSettImageButton = (ImageButton) view.findViewById(R.id.setting_bt);
        view.findViewById(R.id.search_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChannelNavigator.openSearch(getActivity());
            }
        });
        mTabs.getView().addView(view, params);

        // Marks mCurrent selected and notifies the listener.
        updateSelection(mCurrent);
    }


    private void updateSelection(int index) {
        // Ignores calls made before init and any index outside the tab range.
        if (mCaChe == null || index < 0 || index >= mIcon.length) {
            return;
        }
        for (int i = 0; i < mCaChe.size(); ++i) {
            mCaChe.get(i).setSelected((index == i));
        }

        // The listener is notified even when the index equals the one already selected.
        if (mOnItemChangeListener != null) {
            mOnItemChangeListener.onItemChanged(index);
        }

    }

}
