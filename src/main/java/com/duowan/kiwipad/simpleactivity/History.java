/*
 * Shows viewing history in a three-column pull-to-refresh grid that has a delete mode. The
 * activity puts HistoryFragment into the content area and replaces the action bar with a custom
 * view. The fragment receives delete, mode-change, select-all and refresh events through
 * Event_App, and reports back with SetDeleteVisible, RefreshCount and UpdateDeleteMode. mItemData
 * maps each loaded item to its selection flag and is the state that every delete-mode method reads
 * and writes. The static mMode says whether delete mode is on. Data arrives through the DataModel
 * callback with id 3 after loadData asks for "history".
 */
package com.duowan.kiwipad.simpleactivity;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.biz.def.Event_App;
import com.duowan.biz.ui.PullFragment;
import com.duowan.biz.ui.PullGridFragment;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.data.DataModel;
import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.ui.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.BizFacade;
import app.core.DataEvent;
import app.core.DataHandler;
import app.core.FragmentLayout;
import app.core.HistoryItemClickListener;
import app.core.HomeViewBinder;
import app.core.LazyView;
import app.core.ChannelNavigator;
import app.core.ViewBinder;

/**
 * 历史记录页
 */
public class History extends BaseActivity {

    private HistoryFragment mHistoryFragment;
    /**
     * Static, so the select-all state is shared by all instances and outlives a single fragment.
     * refreshSelectionCount sets it to true exactly when every item is selected.
     */
    private static boolean mSelectAll = false;
    /**
     * Delete-mode flag, static and package-visible. onDeleteModeChange sets it and resetDeleteMode
     * clears it.
     */
    static boolean mMode = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHistoryFragment = new HistoryFragment();
        getFragmentManager().beginTransaction().replace(android.R.id.content, mHistoryFragment).commit();

        ActionBar ab = getActionBar();
        // Passing 0 with this mask clears the logo, home, home-as-up and title options, so only
        // the custom view is shown.
        ab.setDisplayOptions(0, ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP
                | ActionBar.DISPLAY_SHOW_TITLE);
        ab.setDisplayShowCustomEnabled(true);
        ab.setCustomView(R.layout.history_actionbar);
    }
    //选择事件
    public void onSelectClick(View view){
    }
    //模式改变
    public void onModeChangeClick(View view){
    }
    //删除
    public void onDeleteClick(View view){
    }
    //返回
    public void onBackClick(View view){
        finish();
    }

    @FragmentLayout(R.layout.history)
    public static class HistoryFragment extends PullGridFragment<Model.Live> {

        /**
         * Selection flag for each item from the last load done outside delete mode. Lookups depend
         * on how Model.Live defines equals and hashCode, and the HashMap keeps no order.
         */
        Map<Model.Live, Boolean> mItemData = new HashMap<Model.Live, Boolean>();

        private LazyView<Button> mHistoryDelete;
        private LazyView<Button> mHistorySelectAll;
        private LazyView<LinearLayout> mHistoryDownBar;
        private int mHistroyDownBarHeight = 50;
        private boolean mIsVisibleToUser;
        private Button mHistoryDeleteCoin;

        @Override
        public void setItems(List<? extends Model.Live> items) {
            super.setItems(items);
            // Every item change re-checks whether the delete control should be offered.
            initListView();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Handlers are registered by method name; onDestroy unregisters the same names.
            Event_App.DeleteHistory.register(this, "deleteHistory");
            Event_App.OnDeleteModeChanged.register(this, "onDeleteModeChange");
            Event_App.OnSelectAll.register(this, "onSelect");
            Event_App.RefreshMyRecord.register(this, "refresh");
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            Event_App.DeleteHistory.unregister(this, "deleteHistory");
            Event_App.OnDeleteModeChanged.unregister(this, "onDeleteModeChange");
            Event_App.OnSelectAll.unregister(this, "onSelect");
            Event_App.RefreshMyRecord.unregister(this, "refresh");
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            mIsVisibleToUser = isVisibleToUser;
            // Pushes the delete-visibility event only once the fragment itself is visible.
            if (isVisible()) {
                initListView();
            }
        }

        private void initListView() {
            // Delete is offered only while the fragment is visible to the user and holds at least
            // one item.
            Event_App.SetDeleteVisible.dispatch(mIsVisibleToUser && getItemCount() > 0);
        }

        public void deleteHistory() {
            onDelete();
        }

        @ViewBinder.EventBinding(target = DataModel.class)
        private DataHandler mHandler = new DataHandler() {

            @DataEvent.Callback(id = 3)
            public void onDataGame(List<Model.Live> items, boolean success) {
                // In delete mode a fresh load is ignored and the grid is rebuilt from the current
                // mItemData keys. This keeps the current selections and the removed items stay
                // out, but the HashMap order replaces the server order.
                if (mMode) {
                    setItems(new ArrayList<Model.Live>(mItemData.keySet()));
                    return;
                }
                setEmptyResId(success ? R.string.empty_history : R.string.wrong_list);
                // Outside delete mode all selections are dropped, and every newly loaded item
                // starts unselected.
                mItemData.clear();
                setItems(items);
                // An empty result leaves delete mode.
                if (items.isEmpty()) {
                    resetDeleteMode();
                } else {
                    for (Model.Live live : items) {
                        mItemData.put(live, false);
                    }
                }
            }
        };

        @Override
        protected void loadData(PullFragment.RefreshType refreshType) {
            ViewBinder.newInstance(DataModel.class).refresh("history");
        }

        @Override
        protected int getNumColumns() {
            return 3;
        }

        @Override
        protected int[] getLayoutIds() {
            return new int[] { R.layout.homepage_live_other };
        }

        @Override
        public void bindView(View view, Model.Live item) {
            HomeViewBinder.bindLiveCard(view, item);
            view.setOnClickListener(new HistoryItemClickListener(this, item));
            // A bound item missing from mItemData means the map no longer matches the grid. Delete
            // mode is then reset and no selection mark is drawn.
            if (!mItemData.containsKey(item)) {
                resetDeleteMode();
                return;
            }

            ImageView coin = (ImageView) view.findViewById(R.id.select_coin);
            if (mMode) {
                coin.setVisibility(View.VISIBLE);
                coin.setSelected(mItemData.get(item));
            } else {
                coin.setVisibility(View.GONE);
            }
        }

        @Override
        public void onItemClicked(Model.Live item) {
            if (mMode) {
                // Toggles the item's flag. This relies on the item being a key in mItemData, which
                // bindView keeps true while delete mode is on.
                mItemData.put(item, !mItemData.get(item));
                refreshSelectionCount();
                notifyDataSetChanged();
            } else {
                ChannelNavigator.openLive(getActivity(), item, "history");
            }
        }

        /**
         * Despite the parameter name, true selects every item and false clears every selection.
         */
        public void onSelect(Boolean isDeleteModeOn) {
            mSelectAll = isDeleteModeOn;
            if (mSelectAll) {
                selectAll();
            } else {
                deselectAll();
            }
            refreshSelectionCount();
            notifyDataSetChanged();
        }

        public void onDelete() {
            // With no network, no delete request is sent; delete mode is left and the whole list
            // is reloaded.
            if (!BizFacade.isNetworkAvailable()) {
                resetDeleteMode();
                refresh(PullFragment.RefreshType.ReplaceAll);
                return;
            }
            List<Model.Live> selected = new ArrayList<Model.Live>();
            for (Map.Entry<Model.Live, Boolean> e : mItemData.entrySet()) {
                if (e.getValue()) {
                    selected.add(e.getKey());
                }
            }
            // If nothing is selected, nothing happens. Otherwise the selection is sent to
            // DataModel, and each item is removed from both the grid and the map.
            if (!selected.isEmpty()) {
                ViewBinder.newInstance(DataModel.class).removeHistory(selected);
                for (Model.Live item : selected) {
                    removeItem(item);
                    mItemData.remove(item);
                }
                refreshSelectionCount();
                // Deleting the last remaining item ends delete mode.
                if (mItemData.isEmpty()) {
                    resetDeleteMode();
                }
            }
        }

        public void onDeleteModeChange(Boolean isDeleting) {
            mMode = isDeleting;
            if (mMode) {
                // Pull-to-refresh is disabled while selecting and restored to pull-from-start when
                // delete mode ends.
                setMode(PullToRefreshBase.Mode.DISABLED);
                PullToRefreshBase<GridView> listView = mPullView.getView();
            } else {
                setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            refreshSelectionCount();
            notifyDataSetChanged();
        }

        private void selectAll() {
            // refresh the selection states
            for (Map.Entry<Model.Live, Boolean> e : mItemData.entrySet()) {
                e.setValue(true);
            }
        }

        private void deselectAll() {
            // refresh the selection states
            for (Map.Entry<Model.Live, Boolean> e : mItemData.entrySet()) {
                e.setValue(false);
            }
        }

        private void refreshSelectionCount() {
            int count = 0;
            for (Map.Entry<Model.Live, Boolean> e : mItemData.entrySet()) {
                // Counts entries whose flag is true.
                count = e.getValue() ? count + 1 : count;
            }
            mHistoryDelete.getView().setText(getString(R.string.history_delete, count));
            // 2 of 3 selected gives false and 3 of 3 gives true. An empty map (0 of 0) also counts
            // as all selected.
            if (count < mItemData.size()) {
                mSelectAll = false;
            } else {
                mSelectAll = true;
            }
            // Broadcasts the selected count together with the total item count.
            Event_App.RefreshCount.dispatch(count, mItemData.size());
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = super.onCreateView(inflater, container, savedInstanceState);
            return v;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            GridView gridView = mPullView.getView().getRefreshableView();
            int spacing = getResources().getDimensionPixelSize(R.dimen.spacing_my_live_list);
            gridView.setHorizontalSpacing(spacing);
            gridView.setVerticalSpacing(spacing);

            // Padding equal to the item spacing on every side; resetDeleteMode later sets it back
            // to zero.
            gridView.setPadding(spacing, spacing, spacing, spacing);
        }

        @Override
        public void onStop() {
            // Leaving the screen always ends delete mode before the stop proceeds.
            resetDeleteMode();
            super.onStop();
        }

        @Override
        public void onResume() {
            super.onResume();
            // Returning while offline ends delete mode, because onDelete cannot send a delete
            // then.
            if (!BizFacade.isNetworkAvailable()) {
                resetDeleteMode();
            }
            initListView();
        }

        /**
         * Returns to browse mode: clears both flags, dispatches UpdateDeleteMode false, hides the
         * bottom bar, and shows 0 on a delete button that is made unclickable with lighter text.
         * It also restores pull-from-start, zeroes the grid padding and redraws the grid so the
         * selection marks disappear.
         */
        final void resetDeleteMode() {
            mMode = false;
            Event_App.UpdateDeleteMode.dispatch(false);
            mSelectAll = false;
            mHistoryDownBar.setVisibility2(View.GONE);
            mHistoryDelete.getView().setText(getString(R.string.history_delete, 0));
            {
                mHistoryDelete.getView().setClickable(false);
                mHistoryDelete.getView().setTextColor(getResources().getColor(R.color.text_lighter_black));
            }
            setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            GridView gridView = mPullView.getView().getRefreshableView();
            gridView.setPadding(0, 0, 0, 0);
            notifyDataSetChanged();
        }
    }
}
