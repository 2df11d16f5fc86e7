/*
 * Shows the game listing as a list of mixed rows fetched from DataModel under "game". Each data
 * event replaces all items, and login-model events 9 and 2 reload the list. The runtime type of
 * each Object row picks both its binder in bindView and its value from getColumnCount. A row is a
 * list starting with a header item, a list of content items or lives, a single content item, or an
 * Integer title. The returned values, 0 to 2, line up with the three entries of getLayoutIds.
 */
package com.duowan.kiwipad.homepage.tab;

import android.os.Bundle;
import android.view.View;

import com.duowan.biz.login.LoginModel;
import com.duowan.biz.ui.PullFragment;
import com.duowan.biz.ui.PullListFragment;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.data.DataModel;
import com.duowan.kiwipad.data.Model;

import java.util.Collection;
import java.util.List;

import app.core.CollectionUtil;
import app.core.DateUtils;
import app.core.EventBus;
import app.core.FragmentLayout;
import app.core.HomeViewBinder;
import app.core.ItemRouter;
import app.core.ModelCallback;
import app.core.ViewBinder;

@FragmentLayout(R.layout.pull_list_fragment)
public class AllGames extends PullListFragment<Object> {

    @ViewBinder.EventBinding(target = DataModel.class)
    private ModelCallback mHandler = new ModelCallback() {
        @EventBus.Subscribe(1)
        public void onDataResult(List<Object> data) {
            setItems(data);
        }
    };
    @ViewBinder.EventBinding(target = LoginModel.class)
    private ModelCallback mLoginModelCallBack = new ModelCallback() {

        @EventBus.Subscribe(9)
        public void onUidGotten() {
            refresh();
        }

        @EventBus.Subscribe(2)
        public void onLogOut() {
            refresh();
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEmptyResId(R.string.wrong_list);
        // Data stays valid for 20 minutes, converted to milliseconds.
        setValidTime(DateUtils.MinutesConverter.toMillis(20));
    }

    @Override
    protected void loadData(PullFragment.RefreshType refreshType) {
        // The refresh type is ignored, so every load refetches the whole "game" set.
        ViewBinder.newInstance(DataModel.class).refresh("game");
    }

    @Override
    protected int[] getLayoutIds() {
        return new int[]{R.layout.homepage_game_header, R.layout.homepage_game_item_three, R.layout.homepage_game_title};
    }

    @Override
    public void bindView(View v, Object value) {
        if (value instanceof List) {
            List list = (List) value;
            if (CollectionUtil.isEmpty((Collection) list)) {
                return;
            }

            // Only the first element is checked, so each list is treated as a single kind
            // throughout.
            Object checkedItem = list.get(0);
            if (checkedItem instanceof Model.GameHeaderItem) {
                HomeViewBinder.bindGameHeaderItems(v, list);
            } else if (checkedItem instanceof Model.GameContentItemItem || checkedItem instanceof Model.Live) {
                HomeViewBinder.bindSixItems(v, list);
            }
        } else if (value instanceof Model.GameContentItem) {
            HomeViewBinder.bindGameContentItem(v, (Model.GameContentItem) value);
        } else if (value instanceof Integer) {
            HomeViewBinder.bindHotRecommendTitle(v, (Integer) value);
        }
    }

    @Override
    public int getColumnCount(int position) {
        Object value = getItem(position);
        if (value instanceof List) {
            List list = (List) value;
            if (CollectionUtil.isEmpty((Collection) list)) {
                // An empty list maps to 0, the same value as a header list.
                return 0;
            }

            Object checkedItem = list.get(0);
            if (checkedItem instanceof Model.GameHeaderItem) {
                return 0;
            } else if (checkedItem instanceof Model.GameContentItemItem || checkedItem instanceof Model.Live) {
                return 1;
            }
        } else if (value instanceof Model.GameContentItem || value instanceof Integer) {
            return 2;
        }

        // Types that match nothing above fall back to 2, including a list whose first element is
        // neither kind.
        return 2;
    }

    @Override
    protected void onItemClicked(Object item) {
        if (item instanceof Model.GameContentItem) {
            // Only items flagged isMore == 1 navigate, passing name, type and id to ItemRouter;
            // other clicks do nothing.
            if (((Model.GameContentItem) item).isMore == 1) {
                ItemRouter.open((((Model.GameContentItem) item).getName())
                        , ((Model.GameContentItem) item).type
                        , ((Model.GameContentItem) item).getID());
            }

        }
    }
}
