/*
 * Shows a paged six-column grid for one game, identified by the id, title and type arguments.
 * loadData asks DataModel for page 1 or for the page after mLastPage, 24 items at a time, keyed by
 * the type string. Event 12 delivers the results, which are kept only when their type and total
 * match this fragment. Page 1 replaces the grid, later pages append to it, and hasMore decides
 * whether more can be loaded.
 */
package com.duowan.kiwipad.homepage.tab;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.biz.ui.PullFragment;
import com.duowan.biz.ui.PullGridFragment;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.data.DataModel;
import com.duowan.kiwipad.data.Model;

import app.core.DensityUtil;
import app.core.EventBus;
import app.core.FragmentLayout;
import app.core.GameMoreClickListener;
import app.core.HomeViewBinder;
import app.core.HttpClient2;
import app.core.ItemRouter;
import app.core.LazyView;
import app.core.ModelCallback;
import app.core.ChannelNavigator;
import app.core.ViewBinder;

@FragmentLayout(R.layout.homepage_game_more)
public class GameMoreFragment extends PullGridFragment<Object> {
    /**
     * Argument keys read by getGameId, getTitle and getType.
     */
    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String TYPE = "type";
    private LazyView<TextView> mTitle;
    private LazyView<ImageView> mBackBtn;
    /**
     * Last page loaded successfully; 0 until the first success.
     */
    int mLastPage = 0;

    @ViewBinder.EventBinding(target = DataModel.class)
    private ModelCallback mHandler = new ModelCallback() {
        @EventBus.Subscribe(12)
        public void onDataResult(DataModel.DataResult<?> result) {
            // Drops results for another type or another game id, with the id compared against
            // result.total.
            if (!getType().equals(result.type) || getGameId() != result.total) {
                return;
            }
            if (result.success) {
                // Advances only on success, so a failed load-more asks for the same page again.
                // With mLastPage at 2, the next request stays page 3 until one succeeds.
                mLastPage = result.page;
                setEmptyResId(R.string.empty_list);
            } else {
                setEmptyResId(R.string.wrong_list);
            }
            // Failed results are still passed on; page 1 means ReplaceAll and any other page means
            // LoadMore.
            updateItems(result.items, (result.page == 1 ? PullFragment.RefreshType.ReplaceAll : PullFragment.RefreshType.LoadMore));
            if (result.success) {
                // On failure the previous increasable setting is kept.
                setIncreasable(result.hasMore);
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final int vpadding = DensityUtil.dip2px(getActivity(), 8f);
        final int hpadding = DensityUtil.dip2px(getActivity(), 14f);
        // Pads the grid 14 dp on the left and right and 8 dp on the top and bottom.
        mPullView.getView().getRefreshableView().setPadding(hpadding, vpadding, hpadding, vpadding);
        mTitle.getView().setText(getTitle());
        mBackBtn.getView().setOnClickListener(new GameMoreClickListener(this));
    }

    @Override
    protected int getNumColumns() {
        return 6;
    }

    @Override
    protected int[] getLayoutIds() {
        return new int[]{R.layout.homepage_game_content_item_item};
    }

    @Override
    public void bindView(View v, Object value) {
        HomeViewBinder.bindItem(v,value);
    }

    @Override
    protected void onItemClicked(Object item) {
        if (item instanceof Model.Live) {
            ChannelNavigator.openLive(getActivity(), (Model.Live) item, "gameMore");
        } else if (item instanceof Model.GameContentItemItem) {
            // Content items route by name and id with the fixed value "10"; other item types are
            // ignored.
            ItemRouter.open(
                    ((Model.GameContentItemItem) item).itemName
                    , ((Model.GameContentItemItem) item).itemId
                    , "10");
        }
    }

    @Override
    protected void loadData(PullFragment.RefreshType refreshType) {

        HttpClient2.HttpRequest request = new HttpClient2.HttpRequest();
        // For example, after page 3 succeeds, LoadMore sends page 4, while any other refresh type
        // resets to page 1.
        request.put("page", String.valueOf((refreshType == PullFragment.RefreshType.LoadMore ? mLastPage + 1 : 1)));
        request.put("id", String.valueOf(getGameId()));
        request.put("pageSize", String.valueOf(24));
        request.put("platform", "pad");
        ViewBinder.newInstance(DataModel.class).refresh(getType(), request);
    }

    private String getTitle() {
        return getArguments().getString(TITLE
        );
    }

    final String getType() {
        return getArguments().getString(TYPE);
    }

    final int getGameId() {
        return getArguments().getInt(ID);
    }
}
