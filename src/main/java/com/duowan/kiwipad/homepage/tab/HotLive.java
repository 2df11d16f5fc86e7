/*
 * Builds the recommend screen from two DataModel requests, "recommend" and "pad_recommend". Their
 * results are merged into mResultData and handed to the list only once both have answered, while a
 * banner request is bound to mBanner on its own. Rows are mixed Objects: Integer and Pair labels,
 * lists of lives, recommended lives or schedules, single lives, and a fallback. bindView and
 * getColumnCount test the same types in the same order. getColumnCount's values 0 to 6 line up
 * with the seven entries of getLayoutIds.
 */
package com.duowan.kiwipad.homepage.tab;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.duowan.biz.ui.PullFragment;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.data.DataModel;
import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.homepage.tab.widget.BannerView;
import com.duowan.kiwipad.ui.BasePullListFragment;

import java.util.ArrayList;
import java.util.List;

import app.core.AppUtils2;
import app.core.EventBus;
import app.core.FragmentLayout;
import app.core.HomeViewBinder;
import app.core.HttpClient2;
import app.core.ItemRouter;
import app.core.LazyView;
import app.core.ModelCallback;
import app.core.ChannelNavigator;
import app.core.UrlHandler;
import app.core.ViewBinder;

@FragmentLayout(R.layout.homepage_hot_live)
public class HotLive extends BasePullListFragment<Object> {
    /**
     * Responses counted since the last loadData; setItems fires only when the count reaches
     * exactly 2.
     */
    private int mRespanseCount = 0;
    /**
     * Rows for the next setItems call, cleared by loadData.
     */
    List<Object> mResultData = new ArrayList<Object>();
    LazyView<TextView> mTitle;
    LazyView<BannerView> mBanner;

    @ViewBinder.EventBinding(target = DataModel.class)
    private ModelCallback mHandler = new ModelCallback() {
        @EventBus.Subscribe(0)
        public void onDataRecommend(List<Object> items) {
            // Null or empty results add nothing but still count as a response.
            if (items != null && !items.isEmpty()) {
                mResultData.addAll(items);
            }
            onResponseReceived();
        }

        @EventBus.Subscribe(20)
        public void onBanner(boolean success, Model.BannerData data) {
            // Bound whenever the banner arrives, outside the response count, without reading the
            // success flag.
            HomeViewBinder.bindBanner(getActivity(), mBanner.getView(), data);
        }

        @EventBus.Subscribe(26)
        public void onPadRecommend(boolean success, List<Model.RecommendLive> items) {
            if (items != null) {
                // The whole list becomes one row at index 0, so it leads whichever response came
                // first. Recommend [A, B] followed by pad [R1, R2] gives [[R1, R2], A, B].
                mResultData.add(0, items);
            }
            onResponseReceived();
        }
    };

    final void onResponseReceived() {
        //两个请求都返回后才传递数据给UI
        mRespanseCount++;
        if (mRespanseCount == 2) {
            setItems(mResultData);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEmptyResId(R.string.wrong_list);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // AppUtils2.debugFlag is static, so refreshRadom runs once while the flag stays set, not
        // once per fragment.
        if (!AppUtils2.debugFlag) {
            AppUtils2.debugFlag = true;
            ViewBinder.newInstance(DataModel.class).refreshRadom();
        }
        mTitle.getView().setText(R.string.homepage_topbar_recommend);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void loadData(PullFragment.RefreshType refreshType) {
        // Reset before sending requests, so this round's responses are counted from zero and
        // earlier rows are dropped.
        mRespanseCount = 0;
        mResultData.clear();
        HttpClient2.HttpRequest request = new HttpClient2.HttpRequest();
        request.put("hotcatalogcnt", "9");
        request.put("hotlivecnt", "3");
        ViewBinder.newInstance(DataModel.class).refresh("recommend", request);
        ViewBinder.newInstance(DataModel.class).refresh("pad_recommend");
        // The banner does not count toward the two responses.
        ViewBinder.newInstance(DataModel.class).refresh("banner");
    }

    @Override
    protected int[] getLayoutIds() {
        return new int[]{R.layout.homepage_label, R.layout.homepage_label_go, R.layout.homepage_live_pair, R.layout.homepage_schedule_three, R.layout.homepage_live, R.layout.homepage_divider, R.layout.homepage_hot_live_recommend_item};
    }

    @Override
    public void bindView(View v, Object value) {
        if (value instanceof Integer) {
            HomeViewBinder.bindLabelResource(v, (Integer) value);
        } else if (value instanceof Pair) {
            // Pair rows use second as the label text, and clicks read first as an Integer id.
            HomeViewBinder.bindLabelText(v, (String) ((Pair) value).second);
        } else if (value instanceof List) {
            List list = (List) value;
            if (!list.isEmpty() && list.get(0) instanceof Model.Live) {
                HomeViewBinder.bindLiveTriple(v, (List) value);
            } else if (!list.isEmpty() && list.get(0) instanceof Model.RecommendLive) {
                HomeViewBinder.bindRecommendLives(v, (List) value);
            } else {
                HomeViewBinder.bindSchedules(v, (List) value);
            }

        } else if (value instanceof Model.Live) {
            HomeViewBinder.bindLiveWithGame(v, (Model.Live) value, false);
        }
    }

    @Override
    protected void onItemClicked(Object item) {
        if (item instanceof Model.Live) {
            ChannelNavigator.openLive(getActivity(), (Model.Live) item, "hot");
        } else if (item instanceof Pair) {
            ItemRouter.open(((String) ((Pair) item).second)
                    , ((Integer) ((Pair) item).first).intValue()
                    , "1");
        } else if (item instanceof Model.NotifyData) {
            // Opens the first entry of the notify data.
            UrlHandler.open(getActivity(), ((Model.NotifyData)item).data.get(0));
        }
    }

    @Override
    public int getColumnCount(int position) {
        Object value = getItem(position);
        if (value instanceof Integer) {
            return 0;
        } else if (value instanceof Pair) {
            return 1;
        } else if (value instanceof List) {
            List list = (List) value;
            // For example, a list of lives returns 2, a list of recommended lives returns 6, and
            // an empty or other list returns 3 for schedules.
            return !list.isEmpty() && list.get(0) instanceof Model.Live ? 2 :
                    !list.isEmpty() && list.get(0) instanceof Model.RecommendLive ? 6 : 3;
        } else if (value instanceof Model.Live) {
            return 4;
        } else {
            // Anything else, including NotifyData, maps to 5, the divider layout.
            return 5;
        }
    }


}
