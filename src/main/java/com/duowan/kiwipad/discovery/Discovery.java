/*
 * Shows the home discovery page as a pull-to-refresh list that mixes DiscoveryInfo rows, nested
 * lists of DiscoveryInfo and Pair rows. loadData asks DataModel to refresh "discovery". The result
 * arrives as event 11 in mHandler, which puts DynamicActivityState.discoveryList and a blank
 * separator ahead of it before calling setItems. A second handler, on event 14, turns a MessageTip
 * into a MessageTipItem, sets its new-message flag from a stored hash and timestamp, and reloads
 * up to three times when no column id arrives. Five shared values are bound in onCreateView and
 * unbound in onDestroyView, and any change to them just redraws the list.
 */
package com.duowan.kiwipad.discovery;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.app.BaseApp;
import com.duowan.biz.ui.PullFragment;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.data.DataModel;
import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.ui.BasePullListFragment;

import java.util.List;

import app.core.AppConfig2;
import app.core.DateUtils;
import app.core.DiscoveryLastOpenMinerBridge;
import app.core.DiscoveryNavigator;
import app.core.DynamicActivityState;
import app.core.CollectionUtil;
import app.core.EventBus;
import app.core.EventHandler;
import app.core.FansNewPostTrigger;
import app.core.FragmentLayout;
import app.core.HomeViewBinder;
import app.core.MessageTipsTrigger;
import app.core.MethodSignature;
import app.core.MinerDataTrigger;
import app.core.ChannelNavigator;
import app.core.NetworkHelper;
import app.core.PreferenceStore;
import app.core.UnreadMessagesTrigger;
import app.core.UpdateManager;
import app.core.ValueBinding;
import app.core.ViewBinder;

/**
 * Mixed list of DiscoveryInfo rows, List rows and Pair rows. getColumnCount maps each kind to a
 * number, and bindView binds it.
 */
@FragmentLayout(R.layout.homepage_discovery)
public class Discovery extends BasePullListFragment<Object> {
    /**
     * Counts empty message loads over the fragment's life; once it passes TOTALNUM, no more
     * reloads are asked for.
     */
    int tryNum = 0;
    private final int TOTALNUM = 3;

    @ViewBinder.EventBinding(target = DataModel.class)
    private EventHandler mHandler = new EventHandler() {
        @EventBus.Subscribe(event = 11)
        public void onDataResult(List<Object> result) {
            List<Model.DiscoveryInfo> disList = DynamicActivityState.discoveryList.getValue();
            // Changes the received list in place. With disList [A, B] and result [X], the add puts
            // the separator at the front and then addAll puts A and B before it, giving [A, B,
            // separator, X].
            if (!CollectionUtil.isEmpty(disList)) {
                // an empty entry separates the extra items from the list
                result.add(0, new Model.DiscoveryInfo());
                result.addAll(0, disList);
            }

            setItems(result);
        }
    };

    private MethodSignature mUnreadMessages = new UnreadMessagesTrigger(this);
    private MethodSignature mFansNewPost = new FansNewPostTrigger(this);
    private MethodSignature mMessageTips = new MessageTipsTrigger(this);
    private MethodSignature mMinerData = new MinerDataTrigger(this);
    private MethodSignature mLastOpenMiner = new DiscoveryLastOpenMinerBridge(this);

    @ViewBinder.EventBinding(target = DataModel.class)
    private EventHandler mMessageHandler = new EventHandler() {

        @EventBus.Subscribe(event = 14)
        public void onDataResult(Model.MessageTip messageTip, boolean isCache) {
            Model.MessageTipItem messageTipItem = new Model.MessageTipItem();
            if (messageTip != null) {
                if (PreferenceStore.getInstance(BaseApp.gContext) != null) {
                    String lastHashCode = PreferenceStore.getInstance(BaseApp.gContext).getString("message_hash", "");
                    // The default "" means a first run with any non-empty hash counts as a change.
                    if ((null == lastHashCode) || !(lastHashCode.equals(messageTip.hash))) {
                        long lastEnterTime = PreferenceStore.getInstance(BaseApp.gContext).getLong("message_time", 0L);
                        long tomillis = DateUtils.DaysConverter.toMillis(1);
                        // A changed hash marks new messages only if more than a day has passed
                        // since message_time. For example, a change three hours after the last
                        // mark gives false, and because the hash is still saved below, the same
                        // hash is not treated as new later.
                        if ((System.currentTimeMillis() - lastEnterTime) > tomillis) {
                            messageTipItem.newMessage = true;
                            PreferenceStore.getInstance(BaseApp.gContext).putLong("message_time", System.currentTimeMillis());
                        } else {
                            messageTipItem.newMessage = false;
                        }
                    } else {
                        messageTipItem.newMessage = false;
                    }
                    // The hash is stored whatever the outcome, so each hash is judged as new at
                    // most once.
                    PreferenceStore.getInstance(BaseApp.gContext).putString("message_hash", messageTip.hash);
                }
                messageTipItem.latestNews = messageTip.latestNews;
                List<Model.MessageColumn> columns = messageTip.column;
                if ((null != columns) && (columns.size() > 0)) {
                    messageTipItem.cid = columns.get(0).cid;
                }
            }

            // An empty cid covers a null messageTip, a null or empty column list, and a first
            // column without a cid. The first three such results each trigger a reload; the fourth
            // makes tryNum 4 and is dropped.
            if (TextUtils.isEmpty(messageTipItem.cid)) {
                // retry a limited number of times
                tryNum++;
                if (tryNum <= TOTALNUM)
                    DiscoveryNavigator.loadFindMessage(getActivity());
            } else {
                // The shared values are published only for a result that has a cid; the
                // new-message flag goes to AppConfig2.isMuted as well as to messageTip.
                AppConfig2.isMuted.setValue(messageTipItem.newMessage);
                DynamicActivityState.messageTip.setValue(messageTipItem);
            }
        }
    };

    /**
     * Each of these five callbacks ignores its argument and only redraws the list, because
     * bindView reads the shared state while binding.
     */
    public void onMessageTips(Model.MessageTipItem messageTipItem) {
        notifyDataSetChanged();
    }

    public void onFansNewPost(Boolean fansCount) {
        notifyDataSetChanged();
    }

    public void unreadMessages(Integer unReadCount) {
        notifyDataSetChanged();
    }

    public void onMinerData(Model.MinerData minerData) {
        notifyDataSetChanged();
    }

    public void onLastOpenMiner(Long lastOpenMiner) {
        notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded data stays valid for one day.
        setValidTime(DateUtils.DaysConverter.toMillis(1));
        setEmptyResId(R.string.empty_discovery);

        Activity context = getActivity();
        // The update check runs only when a network is available.
        if (NetworkHelper.isNetworkAvailable(context))
            UpdateManager.startUpdateCheck(context);
    }

    @Override
    protected void initListView() {
        loadData(PullFragment.RefreshType.ReplaceAll);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = super.onCreateView(inflater, container, savedInstanceState);
        // Adds an empty View as the list's header and as its footer.
        mPullView.getView().getRefreshableView().addHeaderView(new View(getActivity()));
        mPullView.getView().getRefreshableView().addFooterView(new View(getActivity()));
        // Each trigger is bound to the value it watches, for example mUnreadMessages to fansCount
        // and mFansNewPost to isHostLoading; onDestroyView must unbind these same five pairs.
        ValueBinding.bind(this, mUnreadMessages, DynamicActivityState.fansCount);
        ValueBinding.bind(this, mFansNewPost, DynamicActivityState.isHostLoading);
        ValueBinding.bind(this, mMessageTips, DynamicActivityState.messageTip);
        ValueBinding.bind(this, mMinerData, DynamicActivityState.minerData);
        ValueBinding.bind(this, mLastOpenMiner, DynamicActivityState.lastOpenMiner);
        // Asks for fresh miner data and the message tip each time the view is created; the tip
        // result comes back through mMessageHandler.
        UpdateManager.refreshMinerData();
        DiscoveryNavigator.loadFindMessage(getActivity());

        return content;
    }

    @Override
    public void onDestroyView() {
        ValueBinding.unbind(this, mUnreadMessages, DynamicActivityState.fansCount);
        ValueBinding.unbind(this, mFansNewPost, DynamicActivityState.isHostLoading);
        ValueBinding.unbind(this, mMessageTips, DynamicActivityState.messageTip);
        ValueBinding.unbind(this, mMinerData, DynamicActivityState.minerData);
        ValueBinding.unbind(this, mLastOpenMiner, DynamicActivityState.lastOpenMiner);
        super.onDestroyView();
    }

    @Override
    protected void loadData(PullFragment.RefreshType type) {
        // The refresh type is ignored; every load refreshes "discovery", and the items arrive
        // later through event 11.
        ViewBinder.newInstance(DataModel.class).refresh("discovery");
    }

    @Override
    protected int[] getLayoutIds() {
        // getColumnCount returns values 0 to 3, which match these four layouts in order.
        return new int[]{R.layout.homepage_discovery_item, R.layout.homepage_discovery_blank,
                R.layout.homepage_discovery_ext, R.layout.homepage_discovery_pair};
    }

    @Override
    public void bindView(View v, Object item) {
        if (item instanceof Model.DiscoveryInfo) {
            Model.DiscoveryInfo info = (Model.DiscoveryInfo) item;

            // bindDiscovery runs only when hasType is false, so a row whose type is empty, such as
            // the separator, is not bound.
            if (!hasType(info))
                HomeViewBinder.bindDiscovery(v, info);

        } else if (item instanceof List) {
            HomeViewBinder.bindDiscoveryIcons(v, (List) item);

        } else if (item instanceof Pair) {
            HomeViewBinder.bindDiscoveryPair(v, (Pair) item);
        }
    }

    @Override
    public int getColumnCount(int _position) {
        Object item = getItem(_position);
        // A DiscoveryInfo gives 1 when its type is empty and 0 otherwise; a List gives 2, a Pair
        // gives 3, and anything else gives 0.
        return item instanceof Model.DiscoveryInfo ? hasType((Model.DiscoveryInfo) item) ? 1 : 0 :
                item instanceof List ? 2 :
                        item instanceof Pair ? 3 : 0;
    }

    @Override
    protected void onItemClicked(Object item) {
        if (item instanceof Model.DiscoveryInfo) {
            DiscoveryNavigator.handleDiscoveryClick(getActivity(), (Model.DiscoveryInfo) item);

        } else if (item instanceof List) {
            ChannelNavigator.openDiscovery(getActivity());
            for (Model.DiscoveryInfo info : (List<Model.DiscoveryInfo>) item)
                DiscoveryNavigator.markDiscoveryRead(info);
        }
    }

    private boolean hasType(Model.DiscoveryInfo info) {
        // Returns true when info.type is empty, despite the method's name.
        return CollectionUtil.isEmpty((CharSequence) info.type);
    }
}
