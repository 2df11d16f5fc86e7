/*
 * Builds and drives the landscape title bar of a live channel page. It inflates the layout and
 * wires the exit, settings and definition (code-rate) controls, and it shows the anchor's name,
 * portrait, online count and subscribe state. Event callbacks reach it through EventBus2 only
 * between start and stop of a hosting NaughtyActivity, because LifeCycleImpl registers and
 * unregisters the view there. The definition spinner and MultiRateModule use different numbers, so
 * every crossing between them goes through rateToPosition and positionToRate.
 * initDisabledRateItems greys out positions whose rate the module lacks, and listener classes
 * reach private state through the static accessors.
 */
package com.duowan.kiwipad.channelpage.supernatant.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.duowan.ark.ui.widget.AsyncImageView;
import com.duowan.biz.def.Event_App;
import com.duowan.biz.multirate.MultiRateModule;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.utils.subscription.SubscribeHelper;
import com.duowan.kiwipad.channelpage.widgets.core.NaughtyActivity;
import com.duowan.kiwipad.channelpage.widgets.view.spinner.SpinnerEx;
import com.duowan.sdk.annotation.Property;

import app.core.ActivityLifeCycle;
import app.core.AppEvent;
import app.core.AppLog;
import app.core.AppConfig2;
import app.core.ChannelTitleBarLandscapeClickListener;
import app.core.ChannelTitleBarLandscapeExitClickListener;
import app.core.ChannelTitleBarLandscapeRateAdapter;
import app.core.DefinitionSelectListener;
import app.core.DisabledItemClickListener;
import app.core.EventBus2;
import app.core.HasLifeCycle;
import app.core.HomeViewBinder;
import app.core.PropertyAnnotation;
import app.core.ServiceLocator;

/**
 * <p/>
 * 直播频道的横屏导航栏
 */
public class ChannelTitleBarLandscape extends LinearLayout implements HasLifeCycle {
    private static final String TAG = "ChannelTitleBarLandscape";

    private View mExitChannel = null;
    private View setting_tv = null;

    private SpinnerEx mCodeRate = null;
    private TextView mPresenterName = null;
    private TextView mFavor = null;

    private TextView user_num;

    private SubscribeHelper mFavorHelper = null;
    private String vanchor_name;
    private String vanchor_url;
    private AsyncImageView vanchor_iv;

    /**
     * Callbacks the host supplies through setTitleBarListener; until that call getTitleBarListener
     * returns null.
     */
    public interface TitleBarListener {
        void onSettingVisibilityChanged(boolean visible);

        void onSettingClick();

        void onExitChannel();
    }

    /**
     * Stays null when the view is built in a context that is not a NaughtyActivity; then
     * getLifeCycle returns null and the start/stop registration below never runs.
     */
    private LifeCycleImpl mLifeCycleImpl = null;
    private TitleBarListener mTitleBarListener = null;

    /* accessors used by the listener classes */
    public static int getRateForPosition(ChannelTitleBarLandscape landscape, int position) {
        return landscape.positionToRate(position);
    }

    public static SpinnerEx getCodeRate(ChannelTitleBarLandscape landscape) {
        return landscape.mCodeRate;
    }

    public static TitleBarListener getTitleBarListener(ChannelTitleBarLandscape landscape) {
        return landscape.mTitleBarListener;
    }

    /**
     * Returns true when the module switched to the rate and false when the module lacks that rate.
     * It also returns true when no MultiRateModule is available.
     */
    public static boolean requestDefinition(ChannelTitleBarLandscape landscape, int rate) {
        return landscape.trySetDefinition(rate);
    }

    public ChannelTitleBarLandscape(Context context) {
        super(context);

        initViews(context);
    }

    public ChannelTitleBarLandscape(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public ChannelTitleBarLandscape(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context);
    }

    public void setTitleBarListener(TitleBarListener titleBarListener) {
        mTitleBarListener = titleBarListener;
    }

    /**
     * A defMask of 0 resets the spinner to position 0. Otherwise the selection follows the
     * module's current rate, so rate 1 gives position 1. Disabled items are rebuilt first so that
     * the new mask applies before anything is selected.
     */
    @AppEvent(event = Event_App.MultiRateArrived, uiThread = true)
    public void onMultiRateArrived(Integer defMask) {
        initDisabledRateItems();
        if (0 == defMask) {
            mCodeRate.resetSelection(0);
        } else {
            MultiRateModule module = ServiceLocator.instance().getService(MultiRateModule.class);
            if (module == null) {
                AppLog.error(TAG, "initDefinitionButtonStatus get module null pointer");
                return;
            }

            int newPos = rateToPosition(module.currentRate());
            if (newPos != mCodeRate.getSelectedItemPosition()) {
                mCodeRate.resetSelection(newPos);
            }
        }
    }

    /**
     * The equality check skips re-selecting the position already shown; for example, definition 0
     * maps to position 2 and is applied only if 2 is not already selected.
     */
    @AppEvent(event = Event_App.MultiRateDefinitionChanged, uiThread = true)
    public void onMultiRateDefinitionChanged(Integer definition, Boolean manual) {
        int newPos = rateToPosition(definition);
        if (newPos != mCodeRate.getSelectedItemPosition()) {
            mCodeRate.setSelection(newPos);
        }
    }

    /**
     * A name equal to the placeholder never overwrites a stored name, so after "A" and then the
     * placeholder the bar still shows "A". Any other value, even an empty one, replaces the stored
     * name, and an empty stored name falls back to the placeholder text.
     */
    @PropertyAnnotation(property = Property.SpeakerName)
    public void onSpeakerNameChanged(String speakerName) {
        /* keep the anchor's name unless it is the default placeholder */
        if (!AppConfig2.DEFAULT_PRESENTER_NAME.equals(speakerName)) {
            vanchor_name = speakerName;
        }

        if (!TextUtils.isEmpty(vanchor_name)) {
            mPresenterName.setText(vanchor_name);
        } else {
            mPresenterName.setText(AppConfig2.DEFAULT_PRESENTER_NAME);
        }
    }

    /**
     * 动态设置当前频道所在艺人头像
     */
    @PropertyAnnotation(property = Property.SpeakerPortrait)
    public void onSpeakerPortrait(String speakerPortrait) {
        if (null == vanchor_iv) {
            AppLog.error(TAG, "vanchor_iv is null");
            return;
        }
        //有url了，说明头像真实地址已经拿到，则不再执行下面的步骤
        if (!TextUtils.isEmpty(vanchor_url)) {
            AppLog.info(TAG, "it already has url: " + vanchor_url);
            return;
        }

        // The "kiwi_default" marker leaves vanchor_url empty, so the loading drawable is shown and
        // a later real URL can still replace it.
        if (!"kiwi_default".equals(speakerPortrait)) {//非默认头像时
            vanchor_url = speakerPortrait;
            AppLog.info(TAG, "it is a real anchor portrait");
        } else {
            AppLog.info(TAG, "it is a default portrait");
        }

        if (!TextUtils.isEmpty(vanchor_url)) {
            vanchor_iv.setImageURI(vanchor_url);
        } else {
            vanchor_iv.setImageResource(R.drawable.icon_portrait_loading);//默认头像
        }
    }

    @PropertyAnnotation(property = Property.ChannelOnlineCount)
    public void setChannelUserNumber(Integer userNumber) {
        // -1 means no count and leaves the previous text in place; any other value, 0 included, is
        // shown as plain decimal text.
        if (-1 != userNumber) {
            if (null != user_num) {
                user_num.setText(userNumber.toString());
            } else {
                AppLog.error(TAG, "user_num is null");
            }
        }
    }

    /**
     * Runs once from each constructor. Order matters: the fields are read from the inflated
     * children, and the adapter must be set before initDisabledRateItems walks its items.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.channelpage_title_bar_landscape, this, true);

        if (context instanceof NaughtyActivity) {
            mLifeCycleImpl = new LifeCycleImpl((NaughtyActivity) context, this);
        }

        setBackgroundResource(R.drawable.background_bars);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mExitChannel = this.findViewById(R.id.exit_channel);
        setting_tv = this.findViewById(R.id.setting_tv);
        mCodeRate = (SpinnerEx) this.findViewById(R.id.code_rate);
        mPresenterName = (TextView) this.findViewById(R.id.presenter_name);

        mFavor = (TextView) this.findViewById(R.id.favor);
        vanchor_iv = (AsyncImageView) findViewById(R.id.vanchor_iv);
        user_num = (TextView) findViewById(R.id.user_num);

        mFavorHelper = new SubscribeHelper(mFavor);

        // Cleared before the first onSpeakerPortrait call so that its early return for an existing
        // URL cannot fire; the call then shows either the given value as a URL or the loading
        // drawable.
        vanchor_url = null;
        vanchor_iv.setOptions(HomeViewBinder.PORTRAIT_OPTIONS);
        //init anchor portrait
        onSpeakerPortrait(AppConfig2.channelType.getValue());

        // The order of entries in this array must match positionToRate: entry 0 means rate 2,
        // entry 1 rate 1 and entry 2 rate 0.
        CharSequence[] rateItems = context.getResources().getTextArray(R.array.code_rate_item);
        ArrayAdapter<CharSequence> adapter = new ChannelTitleBarLandscapeRateAdapter(this, getContext(),
                R.layout.channelpage_code_rate_spinner_edit, rateItems);
        adapter.setDropDownViewResource(R.layout.channelpage_code_rate_spinner_item);
        mCodeRate.setAdapter(adapter);
        initDisabledRateItems();

        bindListeners();
    }

    private void bindListeners() {
        mExitChannel.setOnClickListener(new ChannelTitleBarLandscapeExitClickListener(this));
        setting_tv.setOnClickListener(new ChannelTitleBarLandscapeClickListener(this));
        mCodeRate.setOnItemSelectedListener(new DefinitionSelectListener(this));
        mCodeRate.setonDisableItemClickedListener(new DisabledItemClickListener(this));


    }

    private boolean trySetDefinition(int rate) {
        MultiRateModule module = ServiceLocator.instance().getService(MultiRateModule.class);
        if (module != null) {
            if (module.hasDefinition(rate)) {
                module.setDefinition(rate);
                return true;
            } else {
                return false;
            }
        } else {
            AppLog.error(TAG, "query definition get module null pointer");
            return true;
        }
    }


    /**
     * Maps a module rate to a spinner position: 0→2, 1→1, anything else→0. Rates 0, 1 and 2
     * round-trip exactly through positionToRate. An unknown rate such as 5 shows position 0, which
     * reads back as rate 2.
     */
    private int rateToPosition(int rate) {
        switch (rate) {
            case 0: {
                return 2;
            }
            case 1: {
                return 1;
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * Inverse of rateToPosition: position 1→rate 1, 2→0, and 0 or any out-of-range position→2.
     */
    private int positionToRate(int position) {
        switch (position) {
            case 1: {
                return 1;
            }
            case 2: {
                return 0;
            }
            default: {
                return 2;
            }
        }
    }


    private void initDisabledRateItems() {
        // Re-enabling every item first clears disables left by an earlier mask; without this, a
        // rate that became available would stay greyed out.
        mCodeRate.setAllItemEnable(true);
        MultiRateModule module = ServiceLocator.instance().getService(MultiRateModule.class);
        // With no module, nothing is disabled and every position stays selectable.
        if (module == null) {
            AppLog.error(TAG, "initDisableCodeRateItem get module null pointer");
        } else {
            SpinnerAdapter adapter = mCodeRate.getAdapter();
            if (adapter != null) {
                // Example: if the module has only rates 0 and 1, position 0 (rate 2) is disabled
                // and positions 1 and 2 stay enabled.
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (!module.hasDefinition(positionToRate(i))) {
                        mCodeRate.addDisableItemId(i);
                    }
                }
            }
        }
    }

    @Override
    public ActivityLifeCycle getLifeCycle() {
        return mLifeCycleImpl;
    }

    /**
     * Ties EventBus2 registration and the subscribe helper's connection to the activity's start
     * and stop; pause and resume do nothing.
     */
    class LifeCycleImpl extends ActivityLifeCycle {
        public LifeCycleImpl(NaughtyActivity activity, ChannelTitleBarLandscape host) {
            super(activity, host);
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onStart() {
            EventBus2.registerHierarchy(ChannelTitleBarLandscape.this, ChannelTitleBarLandscape.class.getName());
            mFavorHelper.connect();
        }

        @Override
        public void onStop() {
            // Pairs with the registration in onStart so that the view stops receiving bus events
            // once the activity is stopped.
            EventBus2.unregisterHierarchy(ChannelTitleBarLandscape.this, ChannelTitleBarLandscape.class.getName());
            mFavorHelper.disconnect();
        }
    }
}
