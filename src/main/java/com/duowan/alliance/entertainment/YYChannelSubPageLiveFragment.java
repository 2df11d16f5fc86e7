/*
 * Fragment that shows one category's live list, page by page, in a pull-to-refresh list, using the
 * category code that getInstance puts in the arguments. onResume reloads page 1 when the last
 * successful load is older than mValidTime. Each load first checks the network: when it is down, a
 * retry button appears and a connectivity receiver is registered; otherwise a JSON request is sent
 * and its reply reaches LiveInfoCallback. The public static methods let that callback and the
 * listener classes reach the private state. parseResponse sets mUnfinished, which showLiveList
 * then reads to pick the pull mode.
 */
package com.duowan.alliance.entertainment;

import android.app.Fragment;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.duowan.alliance.entertainment.YYChannelSubPageLiveInfo.PageLiveInfo;
import com.duowan.kiwipad.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.AppLog;
import app.core.HttpRequest;
import app.core.JsonRequest;
import app.core.JsonResponseParser;
import app.core.LiveInfoAdapter;
import app.core.LiveInfoCallback;
import app.core.NetworkHelper;
import app.core.NetworkReceiver;
import app.core.NetworkRetryClickListener;
import app.core.PullRefreshListener;
import app.core.Request;
import app.core.SubPageParams;

public class YYChannelSubPageLiveFragment extends Fragment {
    /**
     * This 1-based page number is sent with each request; onResume resets it to 1 and
     * getAndIncrementPage advances it.
     */
    private int mCurrentPage = 1;
    /**
     * parseResponse sets this to true when isLastPage is "1". showLiveList reads it to choose the
     * pull mode, so parsing must come first.
     */
    private boolean mUnfinished = false;
    /**
     * Starts at 0, so the first onResume always loads; only a non-null list updates it.
     */
    private long mLastRefreshTime = 0;
    /**
     * 120000 ms. A resume within this time of the last successful load keeps the list already
     * shown.
     */
    private long mValidTime = 2 * 60 * 1000;
    private String subdatacode;
    public static final String KEY_MENU_INFO = "key_menu_info";
    private PullToRefreshListView mPullList;
    private ProgressBar mLoading;
    private Button mNoNetwork;
    private LiveInfoAdapter mAdapter;
    private NetworkReceiver mNetworkReceiver;
    /**
     * The category code is stored under KEY_MENU_INFO in the arguments, which the framework keeps
     * across re-creation, and onCreate reads it back.
     */
    public static YYChannelSubPageLiveFragment getInstance(String dataCode) {

        YYChannelSubPageLiveFragment subPageFragment = new YYChannelSubPageLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MENU_INFO, dataCode);
        subPageFragment.setArguments(bundle);

        return subPageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (null != data) {
            subdatacode = data.getString(KEY_MENU_INFO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.yychannel_fragment_yychannelsubpage_layout, container, false);
        mPullList = (PullToRefreshListView) fragmentView.findViewById(R.id.sub_page_listview);
        mNoNetwork = (Button) fragmentView.findViewById(R.id.no_network);
        mLoading = (ProgressBar) fragmentView.findViewById(R.id.loading);

        mAdapter = new LiveInfoAdapter(getActivity());
        mPullList.setAdapter(mAdapter);
        mPullList.setOnRefreshListener(listViewOnRefreshListener2);

        mNoNetwork.setOnClickListener(new NetworkRetryClickListener(this));
        return fragmentView;
    }

    PullToRefreshBase.OnRefreshListener2<ListView> listViewOnRefreshListener2 = new PullRefreshListener(this);

    Request.Listener<JSONObject> dataCallback = new LiveInfoCallback(this);

    @Override
    public void onResume() {
        super.onResume();
        // Example: with the last load at t=0 and a resume at t=130000 ms, 130000 > 120000, so page
        // 1 is reloaded; a resume at t=100000 sends nothing.
        if ((System.currentTimeMillis() - mLastRefreshTime) > mValidTime) {
            mCurrentPage = 1;
            refreshLiveList();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, while getActivity() still returns the host, so the
        // receiver does not outlive the fragment.
        unregisterNetworkReceiver();
        super.onDestroy();
    }

    public static void setCurrentPage(YYChannelSubPageLiveFragment f, int page) {
        f.mCurrentPage = page;
    }

    /**
     * Post-increment: with mCurrentPage at 3 this returns 3 and leaves 4.
     */
    public static int getAndIncrementPage(YYChannelSubPageLiveFragment f) {
        return f.mCurrentPage++;
    }

    public static void refreshLiveList(YYChannelSubPageLiveFragment f) {
        f.refreshLiveList();
    }

    public static void unregisterNetworkReceiver(YYChannelSubPageLiveFragment f) {
        f.unregisterNetworkReceiver();
    }

    public static void showContent(YYChannelSubPageLiveFragment f) {
        f.showContent();
    }

    public static void showLiveList(YYChannelSubPageLiveFragment f, List<PageLiveInfo> liveList) {
        f.showLiveList(liveList);
    }

    public static List<PageLiveInfo> parseResponse(YYChannelSubPageLiveFragment f, JSONObject rspJsonObject) {
        return f.parseResponse(rspJsonObject);
    }

    private void refreshLiveList() {
        // Network Check
        if (!NetworkHelper.isNetworkAvailable(getActivity())) {
            showNoNetwork();
            // At most one receiver is registered, because registerNetworkReceiver returns early
            // while one is held.
            registerNetworkReceiver();
            return;
        }

        // show loading
        showLoading();
        // Sends the category code and the current page; the JSON reply goes to dataCallback.
        SubPageParams params = new SubPageParams(subdatacode, mCurrentPage);
        HttpRequest request = new HttpRequest("http://api.example/data/liveList", params,
                new JsonResponseParser());

        JsonRequest.send(getActivity(), request, dataCallback);
    }

    private void showNoNetwork() {
        mNoNetwork.setVisibility(View.VISIBLE);
        mPullList.setVisibility(View.INVISIBLE);
        mLoading.setVisibility(View.INVISIBLE);
    }

    private void showLoading() {
        mNoNetwork.setVisibility(View.INVISIBLE);

        // With no rows yet, the full-screen spinner replaces the list. With rows, the list stays
        // visible and shows its pull-to-refresh indicator instead.
        if (null == mAdapter || mAdapter.isEmpty()) {
            mLoading.setVisibility(View.VISIBLE);

            mPullList.setVisibility(View.INVISIBLE);
        } else {
            mPullList.setVisibility(View.VISIBLE);
            mLoading.setVisibility(View.INVISIBLE);

            mPullList.setRefreshing();
        }
    }

    private void showContent() {
        mPullList.setVisibility(View.VISIBLE);
        // Ends whichever indicator is running, whether a user pull started it or setRefreshing in
        // showLoading did.
        mPullList.onRefreshComplete();

        mLoading.setVisibility(View.INVISIBLE);
    }

    private void registerNetworkReceiver() {
        if (null != mNetworkReceiver) {
            return;
        }
        NetworkReceiver receiver = new NetworkReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(receiver, filter);
        mNetworkReceiver = receiver;
    }

    private void unregisterNetworkReceiver() {
        // Skips the unregister call when detached, but the field is cleared either way, so a later
        // registerNetworkReceiver creates a new receiver.
        if (null != mNetworkReceiver && null != getActivity()) {
            getActivity().unregisterReceiver(mNetworkReceiver);
        }
        mNetworkReceiver = null;
    }

    private void showLiveList(List<PageLiveInfo> liveList) {

        showContent();

        // A null list comes from a non-zero code, missing data or a parse error. A toast appears
        // only while the activity is alive, and the shown rows and mLastRefreshTime stay as they
        // were.
        if (null == liveList) {
            if ((null != getActivity()) && (!getActivity().isFinishing())) {
                NetworkHelper.showToast(getActivity(), R.string.kw_null_list);
            }
        } else {
            // refresh or loadmore
            if (mCurrentPage == 1) {
                mAdapter.updateData(liveList, true, subdatacode);
            } else {
                mAdapter.updateData(liveList, false, subdatacode);
            }
            mLastRefreshTime = System.currentTimeMillis();

            // pull-up, pull-down
            mPullList.setMode(mUnfinished ? PullToRefreshBase.Mode.PULL_FROM_START :
                    PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * Returns null whenever code is not "0", data is absent or anything throws. optString yields
     * "" for a missing code, so that case returns null instead of throwing. A missing liveList
     * gives a null array, so parseLiveArray throws and null is returned, although mUnfinished has
     * already been set. Example: {"code":"0","data":{"isLastPage":"1","liveList":[]}} sets
     * mUnfinished to true and returns an empty list.
     */
    private List<PageLiveInfo> parseResponse(JSONObject rspJsonObject) {

        // code
        List<PageLiveInfo> liveList = null;
        try {
            String code = rspJsonObject.optString("code");
            if (!code.equals("0")) {
                return liveList;
            }

            JSONObject data = rspJsonObject.optJSONObject("data");
            if (null == data) {
                return liveList;
            }

            // isLastPage
            String page = data.optString("isLastPage");
            AppLog.debug("isLastPage", page);
            mUnfinished = "1".equals(page);

            // liveList
            JSONArray liveListArray = data.optJSONArray("liveList");
            liveList = parseLiveArray(liveListArray);
        } catch (Exception e) {
            return liveList;
        }

        return liveList;
    }

    /**
     * Builds one PageLiveInfo per element. The opt getters give 0 or "" for absent keys, so
     * missing fields do not fail. An element that is not an object comes back null and throws
     * NullPointerException, which parseResponse turns into a null result. reserved is never set
     * here.
     */
    private List<PageLiveInfo> parseLiveArray(JSONArray arrays) throws JSONException {

        List<PageLiveInfo> liveInfoList = new ArrayList<PageLiveInfo>();

        int size = arrays.length();
        JSONObject jsonObject;
        for (int i = 0; i < size; i++) {
            jsonObject = arrays.optJSONObject(i);
            PageLiveInfo liveInfo = new PageLiveInfo();
            liveInfo.sid = jsonObject.optLong("sid");
            liveInfo.ssid = jsonObject.optLong("ssid");
            liveInfo.thumb = jsonObject.optString("thumb");
            // liveId is read as an int and widened into the long field.
            liveInfo.liveId = jsonObject.optInt("liveId");
            liveInfo.liveName = jsonObject.optString("liveName");
            liveInfo.liveTime = jsonObject.optLong("liveTime");
            liveInfo.start = jsonObject.optLong("start");
            liveInfo.users = jsonObject.optInt("users");
            liveInfo.liveType = jsonObject.optInt("liveType");
            liveInfo.specificRecommend = jsonObject.optInt("specificRecommend");

            liveInfoList.add(liveInfo);
        }

        return liveInfoList;
    }
}
