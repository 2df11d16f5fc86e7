/*
 * Opens a screen that lists only the nested DiscoveryInfo list from the same "discovery" data that
 * Discovery shows. The activity places a DiscoveryExtFragment as its content. The fragment asks
 * DataModel to refresh and, on event 11, shows the first List found in the result, or an empty
 * list when there is none.
 */
package com.duowan.kiwipad.discovery;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.duowan.biz.ui.PullFragment;
import com.duowan.biz.ui.PullListFragment;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.data.DataModel;
import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.core.DateUtils;
import app.core.DiscoveryNavigator;
import app.core.EventBus;
import app.core.EventHandler;
import app.core.FragmentLayout;
import app.core.HomeViewBinder;
import app.core.ViewBinder;

public class DiscoveryExt extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        Fragment fragment = new DiscoveryExtFragment();
        // Replacing android.R.id.content makes the fragment fill the whole activity without a
        // layout file of its own.
        transaction.replace(android.R.id.content, fragment);
        transaction.commit();
    }

    @FragmentLayout(R.layout.homepage_discovery)
    public static class DiscoveryExtFragment extends PullListFragment<Model.DiscoveryInfo> {
        @ViewBinder.EventBinding(target = DataModel.class)
        private EventHandler mHandler = new EventHandler() {
            @EventBus.Subscribe(event = 11)
            public void onDataResult(List<Object> result) {
                // Only the first List in the result is shown; any later lists and all non-list
                // entries are skipped.
                for (Object obj : result) {
                    if (obj instanceof List) {
                        setItems((List<Model.DiscoveryInfo>) obj);
                        return;
                    }
                }

                // With no List in the result, the screen gets an empty list instead of keeping its
                // old items.
                setItems(new ArrayList<Model.DiscoveryInfo>());
            }
        };

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Loaded data stays valid for one day, as in Discovery.
            setValidTime(DateUtils.DaysConverter.toMillis(1));
            setEmptyResId(R.string.empty_discovery_ext);
        }

        @Override
        protected int[] getLayoutIds() {
            return new int[]{R.layout.homepage_discovery_item};
        }

        @Override
        public void bindView(View item, Model.DiscoveryInfo discoveryInfo) {
            HomeViewBinder.bindDiscovery(item, discoveryInfo);
        }

        @Override
        protected void onItemClicked(Model.DiscoveryInfo item) {
            DiscoveryNavigator.handleDiscoveryClick(getActivity(), item);
        }

        @Override
        protected void loadData(PullFragment.RefreshType type) {
            // Uses the same "discovery" refresh as Discovery, so both screens get their items from
            // event 11.
            ViewBinder.newInstance(DataModel.class).refresh("discovery");
        }
    }
}
