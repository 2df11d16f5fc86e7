/*
 * Holds the live list for the current channel key, filled from DataModel code12 results whose type
 * equals that key. refresh asks DataModel for page 0 of the key unless the key is "-1", which
 * marks search mode. start registers for LeaveChannel, which empties the list, and stop
 * unregisters.
 */
package com.duowan.kiwipad.data;

import com.duowan.biz.BizModel;
import com.duowan.sdk.def.Event_Biz;

import java.util.LinkedList;
import java.util.List;

import app.core.AppConfig2;
import app.core.EventHub;
import app.core.EventCallback;
import app.core.ServiceLocator;
import app.core.ViewBinder;

public class LiveDataModel extends BizModel {
    public interface LiveEvent {
        int liveUpdate = 0;
    }

    /**
     * getLiveData hands out this list itself, so callers see later clears and refills.
     */
    List<Model.Live> lives = new LinkedList<>();

    public static List<Model.Live> getLiveData() {
        LiveDataModel liveModel = ServiceLocator.getInstance().getModel(LiveDataModel.class);
        return (liveModel != null) ? liveModel.lives : null;

    }

    public static void refresh() {
        if (!String.valueOf(-1).equals(AppConfig2.currentChannelKey.getValue())) {
            ViewBinder.newInstance(DataModel.class).refresh(AppConfig2.currentChannelKey.getValue(), 0);
        }
    }

    @ViewBinder.EventBinding(target = DataModel.class)
    private EventCallback resultListener = new EventCallback() {
        @EventHub.Subscribe(value = DataModel.DataEvent.code12)
        public void onDataResult(DataModel.DataResult<Model.Live> result) {
            // Results for other keys are ignored. A successful result replaces the list and
            // notifies true; a failure, or the search key "-1", notifies false and leaves the list
            // unchanged.
            if (AppConfig2.currentChannelKey.getValue().equals(result.type)) {
                boolean isSearch = String.valueOf(-1).equals(AppConfig2.currentChannelKey.getValue());
                if (result.success && !isSearch) {
                    lives.clear();
                    lives.addAll(result.items);
                    notifyEvent(LiveEvent.liveUpdate, true);
                } else {
                    notifyEvent(LiveEvent.liveUpdate, false);

                }
            }
        }
    };

    @Override
    public void start() {
        super.start();
        Event_Biz.LeaveChannel.register(this, "onLeaveChannel");
    }

    @Override
    public void stop() {
        Event_Biz.LeaveChannel.unregister(this, "onLeaveChannel");
        super.stop();
    }

    public void onLeaveChannel() {
        lives.clear();
    }

}
