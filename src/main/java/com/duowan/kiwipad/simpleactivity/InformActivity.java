/*
 * Shows the signed-in user's subscriptions that have a pending push message, in a three-column
 * grid. loadData either shows a sign-in tip or asks DataModel for the subscription list. The
 * callback with id 12 keeps only "reg" results and filters them through replaceItems against
 * messages fetched from the remote IKiwiService. mPushMap links each kept subscription to its
 * message, so a click opens the channel and dispatches that message. Messages of subscriptions
 * that are not live are collected and handed to InformRefreshTask, and sendPushMessages dispatches
 * a given message list through the service.
 */
package com.duowan.kiwipad.simpleactivity;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.GridView;

import com.duowan.biz.def.Event_App;
import com.duowan.biz.ui.PullFragment;
import com.duowan.biz.ui.PullGridFragment;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.data.DataModel;
import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.services.kiwiservice.KiwiServiceManager;
import com.duowan.kiwipad.services.kiwiservice.entity.PushMessage;
import com.duowan.kiwipad.ui.widget.LoginedActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.AppConfig2;
import app.core.DataEvent;
import app.core.DataHandler;
import app.core.FragmentLayout;
import app.core.HomeViewBinder;
import app.core.IKiwiService;
import app.core.InformRefreshTask;
import app.core.CollectionUtil;
import app.core.Logger4;
import app.core.ChannelNavigator;
import app.core.Notifier;
import app.core.PushHelper;
import app.core.ViewBinder;

public class InformActivity extends LoginedActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction().replace(android.R.id.content, new InformFragment()).commit();
    }

    @FragmentLayout(R.layout.pull_grid_fragment)
    public static class InformFragment extends PullGridFragment<Model.Reg> {

        /**
         * Filled by replaceItems and cleared at the start of every call to it; onItemClicked looks
         * up the clicked item here.
         */
        private Map<Model.Reg, PushMessage> mPushMap = new HashMap<Model.Reg, PushMessage>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setEmptyResId(R.string.empty_notification);
            setValidTime(0);
            Event_App.RefreshMyRecord.register(this, "refresh");
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            Event_App.RefreshMyRecord.unregister(this, "refresh");
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            GridView gridView = mPullView.getView().getRefreshableView();
            int spacing = getResources().getDimensionPixelSize(R.dimen.spacing_my_live_list);
            gridView.setHorizontalSpacing(spacing);
            gridView.setVerticalSpacing(spacing);

            gridView.setPadding(spacing, spacing, spacing, spacing);
        }

        @ViewBinder.EventBinding(target = DataModel.class)
        private DataHandler mHandler = new DataHandler() {
            @DataEvent.Callback(id = 12)
            public void onDataResult(DataModel.DataResult<Model.Reg> dr) {
                // 只处理订阅(reg)的结果
                if (!"reg".equals(dr.type)) {
                    return;
                }
                // Updates the grid when it is empty or when the result has items, so an empty
                // result never wipes a non-empty grid. For example, a grid of 5 items stays as it
                // is when 0 items arrive.
                if (getItemCount() <= 0 || !CollectionUtil.isEmpty(dr.items)) {
                    // The result is replaced by the filtered list, so only subscriptions matched
                    // to a message are shown.
                    dr.items = replaceItems(dr.items);
                    setEmptyResId(dr.success ? R.string.empty_notification : R.string.wrong_list_my_live);
                    setItems(dr.items);
                }
            }
        };

        @Override
        protected void loadData(PullFragment.RefreshType type) {
            // Login state 0 shows the subscription tip and clears the items without making any
            // request.
            if (AppConfig2.loginState.getValue().intValue() == 0) {
                setEmptyResId(R.string.tip_subscription_living);
                setItems(null);
            } else {
                // When signed in, cancels the message notice and resets isLoggedIn before
                // requesting the subscription list.
                Notifier.cancelMessageNotice();
                AppConfig2.isLoggedIn.reset();
                ViewBinder.newInstance(DataModel.class).refreshReg();
            }
        }

        @Override
        protected int getNumColumns() {
            return 3;
        }

        @Override
        protected int[] getLayoutIds() {
            return new int[] { R.layout.my_live_reg };
        }

        @Override
        public void bindView(View view, Model.Reg item) {
            HomeViewBinder.bindRegisteredItem(view, item);
        }

        @Override
        protected void onItemClicked(final Model.Reg item) {
            ChannelNavigator.openRegWithFlag(getActivity(), item, true);
            try {
                IKiwiService iKiwiService = KiwiServiceManager.instance().getiKiwiService();
                // If the service is not connected, the message is not dispatched, but the channel
                // has already been opened.
                if (null != iKiwiService)
                    iKiwiService.dispatchPushMessage(mPushMap.get(item));
            } catch (RemoteException e) {
                Logger4.e(this, e.getMessage());
            }
        }

        private List<Model.Reg> replaceItems(List<Model.Reg> data) {
            mPushMap.clear();
            List<PushMessage> messages = null;
            List<Model.Reg> items = new ArrayList<Model.Reg>();
            try {
                IKiwiService iKiwiService = KiwiServiceManager.instance().getiKiwiService();
                // A missing service or a RemoteException leaves messages null, and the method then
                // returns an empty list.
                messages = null != iKiwiService ? iKiwiService.getPushMessages(true) : null;
            } catch (RemoteException e) {
                Logger4.e(this, e.getMessage());
            }
            if (null != messages) {
                List<PushMessage> missingList = new ArrayList<PushMessage>();
                // For each subscription, scans the messages in order, comparing subChannelId as a
                // string with the "subsid" parameter parsed from the message's action.
                for (Model.Reg sub : data) {
                    for (PushMessage message : messages) {
                        Map<String, String> params = PushHelper.parseParams(message.action);
                        String subId = params.get("subsid");
                        if (sub.isLiving && String.valueOf(sub.subChannelId).equals(subId)) {
                            items.add(sub);
                            mPushMap.put(sub, message);
                            // A live subscription is kept once, paired with its first matching
                            // message.
                            break;
                        }
                        // A subscription that is not live is not shown, and every message matching
                        // it is collected.
                        if (!sub.isLiving && String.valueOf(sub.subChannelId).equals(subId)) {
                            missingList.add(message);
                        }
                    }
                }
                // The task runs on every call with messages, even when missingList is empty.
                ViewBinder.execute(new InformRefreshTask(this, missingList));
            }
            return items;
        }

        /**
         * Static entry point that forwards to the private addMissingItems.
         */
        public static void sendPushMessages(InformFragment f, List<PushMessage> messages) {
            f.addMissingItems(messages);
        }

        private void addMissingItems(List<PushMessage> messages) {
            IKiwiService iKiwiService = KiwiServiceManager.instance().getiKiwiService();
            if (null == iKiwiService) {
                return;
            }
            // Each message is dispatched separately; a RemoteException on one is logged and the
            // loop moves on to the next.
            for (PushMessage pm : messages) {
                try {
                    iKiwiService.dispatchPushMessage(pm);
                } catch (RemoteException e) {
                    Logger4.e(this, e.getMessage());
                }
            }
        }

    }
}
