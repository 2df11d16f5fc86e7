/*
 * Shows all lives as a three-column grid under a fixed title, with a description line giving the
 * total count. loadData requests "pad_allgame" and "pad_allcount", and data event 27 replaces the
 * grid contents. The count arrives through a ValueBinding on DynamicActivityState.hostCount, held
 * from onCreateView until onDestroyView.
 */
package com.duowan.kiwipad.homepage.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.biz.ui.PullFragment;
import com.duowan.biz.ui.PullGridFragment;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.data.DataModel;
import com.duowan.kiwipad.data.Model;

import java.util.List;

import app.core.AllLivingCountProvider;
import app.core.DynamicActivityState;
import app.core.EventBus;
import app.core.FragmentLayout;
import app.core.HomeViewBinder;
import app.core.LazyView;
import app.core.MethodSignature;
import app.core.ModelCallback;
import app.core.ValueBinding;
import app.core.ViewBinder;

@FragmentLayout(R.layout.homepage_pad_all_living)
public class AllLiving extends PullGridFragment<Model.Live> {
    LazyView<TextView> mTitle;
    LazyView<TextView> mDescription;

    @ViewBinder.EventBinding(target = DataModel.class)
    private ModelCallback mHandler = new ModelCallback() {
        @EventBus.Subscribe(27)
        public void onDataResult(boolean success, List<Model.Live> data) {
            // The success flag is not read: whatever list arrives replaces the items, and an empty
            // one shows the wrong_list text.
            setEmptyResId(R.string.wrong_list);
            setItems(data);
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bound before super.onCreateView. mAllLiving is declared below, but as a field
        // initializer it is already set when this runs.
        ValueBinding.bind(this, mAllLiving, DynamicActivityState.hostCount);
        View v = super.onCreateView(inflater, container, savedInstanceState);

        mTitle.getView().setText(R.string.homepage_topbar_all_living);

        return v;
    }

    private MethodSignature mAllLiving = new AllLivingCountProvider(this);

    @Override
    public void onDestroyView() {
        // Unbound before super.onDestroyView, mirroring the order in onCreateView.
        ValueBinding.unbind(this, mAllLiving, DynamicActivityState.hostCount);
        super.onDestroyView();
    }

    @Override
    protected int getNumColumns() {
        return 3;
    }


    @Override
    protected int[] getLayoutIds() {
        return new int[]{R.layout.homepage_pad_hot_live_scrollview_item};
    }

    @Override
    public void bindView(View v, Model.Live value) {
        HomeViewBinder.bindAllGameLive(v, value);
    }

    /**
     * Clicks on grid items do nothing here.
     */
    @Override
    protected void onItemClicked(Model.Live live) {
    }


    @Override
    protected void loadData(PullFragment.RefreshType refreshType) {
        ViewBinder.newInstance(DataModel.class).refresh("pad_allgame");
        ViewBinder.newInstance(DataModel.class).refresh("pad_allcount");
    }

    public void allLivingCount(Integer count) {
        // Makes the description visible and fills the count into homepage_topbar_des.
        mDescription.setVisibility2(View.VISIBLE);
        mDescription.getView().setText(getString(R.string.homepage_topbar_des, count));
    }
}
