/*
 * Lists the signed-in user's registrations in a three-column pull-to-refresh grid and lets the
 * user cancel one. loadData shows a sign-in hint when loginState is 0; otherwise it asks DataModel
 * to refresh registrations, and the results arrive on event 12 to fill the grid. Each item's
 * cancel button has the item as its tag. The static showCancelDialogFrom and cancelRegFrom let
 * code outside the class reach the private confirmation dialog and the DataModel.reg call that
 * passes false. The outcome of that call arrives on event 6, which shows a toast and removes the
 * matching item on success.
 */
package com.duowan.kiwipad.simpleactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.duowan.biz.def.Event_App;
import com.duowan.biz.ui.PullGridFragment;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.data.DataModel;
import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.ui.KiwiAlert;
import com.duowan.kiwipad.ui.widget.LoginedActivity;

import java.util.List;

import app.core.AppConfig2;
import app.core.AppLifecycleHelper;
import app.core.AppUtils2;
import app.core.CollectionUtil;
import app.core.EventBus;
import app.core.EventCallback;
import app.core.FragmentLayout;
import app.core.HomeViewBinder;
import app.core.MyLiveItemClickListener;
import app.core.MyLiveRemoveConfirmListener;
import app.core.ChannelNavigator;
import app.core.ViewBinder;

public class MyLive extends LoginedActivity {
    /**
     * Kept so that onActivityResult refreshes the same fragment instance that was added.
     */
    private MyLiveFragment mFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragment = new MyLiveFragment();
        getFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes after every returning activity, whatever the request or result code.
        mFragment.refresh();
    }

    @FragmentLayout(layoutId = R.layout.pull_grid_fragment)
    public static class MyLiveFragment extends PullGridFragment<Model.Reg> {
        @ViewBinder.EventBinding(target = DataModel.class)
        private EventCallback mHandler = new EventCallback() {
            @EventBus.Subscribe(value = 12)
            public void onDataResult(DataModel.DataResult<Model.Reg> data) {
                // Only "reg" results are used. An empty item list is ignored when the grid already
                // has items, so a failed or empty reply does not wipe a list already shown. For
                // example, with 4 items shown and an empty reply, nothing changes.
                if ("reg".equals(data.type) && (getItemCount() <= 0 || !CollectionUtil.isEmpty(data.items))) {
                    setEmptyResId(data.success ? R.string.empty_reg : R.string.wrong_list_my_live);
                    setItems(data.items);
                }
            }

            @EventBus.Subscribe(value = 6)
            public void onRegResult(int channelId, boolean pg, boolean success) {
                // Only results with pg false are handled. The grid is scanned for the first item
                // whose aid equals channelId, and ids not in the grid are ignored.
                if (!pg)
                {
                    int count = getItemCount();
                    for (int i = 0; i < count; i++) {
                        Model.Reg reg = getItem(i);
                        if (reg.aid == channelId) {
                            if (success)
                            {
                                AppUtils2.showToast(R.string.unsubscribe_success);
                                removeItem(reg);
                            }
                            else
                            {
                                AppUtils2.showToast(R.string.unreg_fail);
                            }
                            // The loop stops right after removeItem, so it never goes on over the
                            // changed list.
                            break;
                        }
                    }
                }
            }
        };
        /**
         * These static forwarders give code outside the class access to the private
         * showCancelDialog and cancelRegistration.
         */
        public static void showCancelDialogFrom(MyLiveFragment fragment, Model.Reg reg) {
            fragment.showCancelDialog(reg);
        }

        public static void cancelRegFrom(MyLiveFragment fragment, Model.Reg reg) {
            fragment.cancelRegistration(reg);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            final GridView gridView = mPullView.getView().getRefreshableView();

            // The same spacing is used between cells and around the edge of the grid.
            final int padding = getResources().getDimensionPixelSize(R.dimen.spacing_my_live_list);
            gridView.setHorizontalSpacing(padding);
            gridView.setVerticalSpacing(padding);
            gridView.setPadding(padding, padding, padding, padding);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setValidTime(0);
            // refresh is registered by name here and unregistered in onDestroy, so it is tied to
            // the fragment's lifetime, not to its view.
            Event_App.RefreshMyRecord.register(this, "refresh");
        }

        @Override
        public void onDestroy() {
            super.onDestroy();

            Event_App.RefreshMyRecord.unregister(this, "refresh");
        }

        @Override
        protected void loadData(RefreshType refreshType) {
            // 未登录时给出提示。
            if (AppConfig2.loginState.getValue() == 0) {
                // Without a login no request is made; clearing the items makes the sign-in hint
                // appear as the empty text.
                setEmptyResId(R.string.tip_subscription);
                setItems((List<Model.Reg>) null);
            }
            else
                ViewBinder.newInstance(DataModel.class).refreshReg();
        }

        @Override
        protected int[] getLayoutIds() {
            return new int[] {R.layout.my_live_reg};
        }

        @Override
        public void bindView(View view, Model.Reg item) {
            HomeViewBinder.bindRegistration(view, item);

            final Button button = (Button) view.findViewById(R.id.cancel_reg);
            // Grid views are reused for different items, so the tag and listener are set again on
            // every bind to keep the button tied to the current registration.
            button.setTag(item);
            button.setOnClickListener(new MyLiveItemClickListener(this));
            button.setFocusable(!item.isLiving);
        }

        @Override
        protected void onItemClicked(Model.Reg item) {
            // The report uses the login state, the fixed code "10" and the item's game, channel
            // and sub-channel ids.
            AppLifecycleHelper.reportUserInfo(AppConfig2.loginState.get().toString(), String.valueOf(item.gameId), "10", String.valueOf(item.channelId), String.valueOf(item.subChannelId));
            ChannelNavigator.openRegWithFlag(getActivity(), item, false);
        }

        private void showCancelDialog(Model.Reg reg) {
            String str = getString(R.string.format_cancel_reg, reg.name);
            new KiwiAlert.Builder(getActivity()).setMessage(str)
                    .setNegativeButton(R.string.cancel)
                    .setPositiveButton(R.string.confirm)
                    .setOnClickListener(new MyLiveRemoveConfirmListener(this, reg))
                    .show();
        }

        private void cancelRegistration(Model.Reg reg) {
            // The result arrives later through onRegResult, which removes the item only when
            // success is true.
            ViewBinder.newInstance(DataModel.class).reg(reg.aid, false, reg.type);
        }

        @Override
        protected int getNumColumns() {
            // Fixes the grid at three columns, which together with the spacing set in
            // onViewCreated shapes the layout.
            return 3;
        }
    }
}
