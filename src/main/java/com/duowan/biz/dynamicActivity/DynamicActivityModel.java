/*
 * Fetches a list of activity tasks over a transmit channel, routes each task to a handler and
 * sends completion reports back. Every outbound request is first pushed onto pendingRequests, then
 * an empty query is sent. The reply to that query pops the newest queued request, attaches the
 * returned bytes as its payload and forwards it. The task list reply sets the shared dynamicState
 * to Reading, may clear the cached lists, dispatches tasks to ReportManager or DynamicTaskHandler,
 * then sets Got. start() must run before any reply arrives, because it creates the reportManager
 * and taskHandler that the handlers use.
 */
package com.duowan.biz.dynamicActivity;

import android.util.Pair;

import com.duowan.biz.BizModel;
import com.duowan.biz.HelperModel;
import com.duowan.biz.KiwiBizApp;
import com.duowan.biz.def.E_Interface_App;
import com.duowan.biz.dynamicActivity.DAModel.Task;
import com.duowan.sdk.def.Event_Biz;
import com.google.gson.Gson;

import java.util.List;
import java.util.Stack;

import app.core.ActivityIds;
import app.core.AppEnvironment;
import app.core.BizFacade;
import app.core.CollectionUtil;
import app.core.DateUtils;
import app.core.DynamicActivityState;
import app.core.DynamicTaskHandler;
import app.core.EventBus.Subscribe;
import app.core.Logger;
import app.core.ModelRefreshTask;
import app.core.ProtoIntValue;
import app.core.DynamicActivityMessages.CollectionMessage;
import app.core.DynamicActivityMessages.EmptyMessage;
import app.core.DynamicActivityMessages.KeyedTextMessage;
import app.core.DynamicActivityMessages.PayloadMessage;
import app.core.DynamicActivityMessages.RawBytesMessage;
import app.core.DynamicActivityMessages.TextMessage;
import app.core.SubscriberBase;
import app.core.TaskListTypeToken;
import app.core.ViewBinder.EventBinding;

public class DynamicActivityModel extends BizModel
{
    public interface DynamicActivityDefaults
    {
        int DEFAULT = 0;
    }

    public static enum State
    {
        Null, Reading, Got
    }

    /**
     * One hour in milliseconds. Each sendReadyPacket call posts readyTimeoutRunnable with this
     * delay, and stop() removes it.
     */
    private static final long readyTimeout = DateUtils.HoursConverter.toMillis(1);

    private DynamicTaskHandler taskHandler;
    private ReportManager reportManager;

    /**
     * Requests waiting for a reply to queryAntiCode, each paired with the id it is later sent
     * under. Replies pop from the top, so with two requests outstanding, the one pushed last is
     * completed first.
     */
    private Stack<Pair<Integer, PayloadMessage>> pendingRequests = new Stack<Pair<Integer, PayloadMessage>>();

    private Runnable readyTimeoutRunnable = new ModelRefreshTask(this);

    /**
     * On reconnect, checks again whether the ready request can go out at once or must wait for
     * Transmit_State_Ready.
     */
    @EventBinding(target = HelperModel.class)
    private SubscriberBase networkListener = new SubscriberBase()
    {

        @Subscribe(priority = 0)
        public void onNetworkChange(boolean connected)
        {
            if (connected)
            {
                checkTransmitState();
            }
        }

    };

    public static void triggerReady(DynamicActivityModel model)
    {
        model.sendReadyPacket();
    }

    /**
     * Reports a finished task. The payload becomes the request type, and the whole task is
     * serialized to JSON. ReportManager passes 0 for timed groups and the speaker uid for pending
     * tasks. The request is only queued here; it is sent after the query reply arrives.
     */
    public void taskFinished(Task task, int payload)
    {
        KeyedTextMessage request = new KeyedTextMessage();
        request.type = new ProtoIntValue(payload);
        request.keyTwo = new Gson().toJson(task);
        sendTaskFinished(request);
    }

    /**
     * Completes the newest queued request, but only when code is 0 and something is queued. The
     * reply bytes become the request's payload, and the request is sent under its stored id. With
     * any other code the request stays queued and is paired with a later reply.
     */
    public void onAndroidGetAntiCodeRespPacket(RawBytesMessage resp)
    {
        int code = resp.responseCode.getValue();
        Logger.info(this, "AndroidGetAntiCodeRespPacket resp:%d", code);
        if (code == 0 && !pendingRequests.isEmpty())
        {
            Pair<Integer, PayloadMessage> pair = pendingRequests.pop();
            pair.second.payload = resp.bytes;

            BizFacade.callInterface(E_Interface_App.E_SendTransmitProto, 50017, pair.first, pair.second);
            Logger.info(this, "SendTransmitProto:%s", pair.second.getClass().getSimpleName());
        }
    }

    /**
     * Nothing changes unless code is 0 and the task text is non-empty.
     */
    public void onAppTasksRespPacket(TextMessage resp)
    {
        int code = resp.responseCode.getValue();
        String tasks = resp.text;

        // The task text is logged only in debuggable builds.
        Logger.info(this, "AppTasksRespPacket resp:%d tasks:%s", code, AppEnvironment.debuggable ? tasks : "");

        if (code == 0 && !CollectionUtil.isEmptyString(tasks))
        {
            DynamicActivityState.dynamicState.setValue(State.Reading);

            List<Task> result = new Gson().fromJson(tasks, new TaskListTypeToken(this).getType());
            // If the first task has occasion_task 0, the four cached lists are cleared before
            // dispatch. Any other value leaves their current contents in place.
            if (!CollectionUtil.isEmpty(result) && result.get(0).occasion_task == 0)
                clearCaches();

            for (Task task : result)
            {
                dispatchTask(task);
            }

            // Starts timers for the new groups that match the current login and channel state.
            // This happens before the state becomes Got and listeners are notified.
            reportManager.newTaskGot();
            DynamicActivityState.dynamicState.setValue(State.Got);

            notifyEvent(0);
        }
    }

    public void onTransmitStateReady()
    {
        // Unregisters before sending, so each registration yields one ready request.
        Event_Biz.Transmit_State_Ready.unregister(this, "onTransmitStateReady");
        sendReadyPacket();
    }

    @Override
    public void start()
    {
        super.start();

        reportManager = new ReportManager();
        reportManager.onStart();
        taskHandler = new DynamicTaskHandler();

        // Registers both reply handlers by method name, so these strings must match the method
        // names above.
        BizFacade.callInterface(E_Interface_App.E_RegTransmitProto, 1565272, RawBytesMessage.class, this,
                "onAndroidGetAntiCodeRespPacket");
        BizFacade.callInterface(E_Interface_App.E_RegTransmitProto, 1639256, TextMessage.class, this,
                "onAppTasksRespPacket");

        checkTransmitState();
    }

    @Override
    public void stop()
    {
        KiwiBizApp.gStartupHandler.removeCallbacks(readyTimeoutRunnable);
        Event_Biz.Transmit_State_Ready.unregister(this, "onTransmitStateReady");
        reportManager.onStop();
        reportManager = null;
        super.stop();
    }

    /**
     * A taskCount of 2 sends the ready request now; any other value defers it until
     * Transmit_State_Ready fires.
     */
    final void checkTransmitState()
    {
        if (DynamicActivityState.taskCount.getValue() == 2)
            sendReadyPacket();
        else
            Event_Biz.Transmit_State_Ready.register(this, "onTransmitStateReady");
    }

    private void clearCaches()
    {
        DynamicActivityState.advertisementList.getValue().clear();
        DynamicActivityState.discoveryList.getValue().clear();
        DynamicActivityState.myRecordList.getValue().clear();
        DynamicActivityState.dialogList.getValue().clear();
    }

    /**
     * 根据任务类型分发任务.
     */
    private void dispatchTask(Task task)
    {
        // Types 1 to 3 go to ReportManager, which times them or holds them for a speaker uid.
        // Types 4 to 12 go to DynamicTaskHandler, and any other type is ignored.
        switch (task.task_type)
        {
        case 1:
        case 2:
        case 3:
            reportManager.dealWithTask(task);
            break;
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
            taskHandler.handleTask(task);
            break;
        default:
            break;
        }
    }

    private void queryAntiCode()
    {
        Logger.info(this, "queryAntiCode");
        EmptyMessage request = new EmptyMessage();
        BizFacade.callInterface(E_Interface_App.E_SendTransmitProto, 50017,
                1565016, request);
    }

    private void sendReadyPacket()
    {
        Logger.info(this, "readyAppLaunchReqPacket");
        // Each call posts readyTimeoutRunnable again with the one-hour delay.
        KiwiBizApp.gStartupHandler.postDelayed(readyTimeoutRunnable, readyTimeout);
        CollectionMessage request = new CollectionMessage();

        // Adds one ProtoIntValue per id in ActivityIds.IDS, in array order.
        for (int id : ActivityIds.IDS)
        {
            request.items.add(new ProtoIntValue(id));
        }

        // The request is pushed before queryAntiCode, so it is already queued when the reply is
        // handled.
        pendingRequests.push(Pair.create(1638744, (PayloadMessage) request));

        queryAntiCode();
    }

    private void sendTaskFinished(KeyedTextMessage request)
    {
        Logger.info(this, "readyTaskFinishedReqPacket: %s", request.keyTwo);
        pendingRequests.push(Pair.create(1639000, (PayloadMessage) request));

        queryAntiCode();
    }

}
