/*
 * Schedules timed task reports according to login and channel state, and reports speaker-dependent
 * tasks once a speaker uid appears. Tasks of type 1 and 2 are grouped first by rule (Type), then
 * by their delay in seconds. A group's countdown runs only while its rule holds: Login while
 * logged in, ChannelLogin while in a channel and logged in, ChannelNoLogin while in a channel.
 * When a group's finish() runs, the group is removed and each of its tasks is reported through
 * DynamicActivityModel.taskFinished with payload 0. onStart and onStop register and unregister the
 * login, channel, media and leave-channel listeners, so they must be called in pairs.
 */
package com.duowan.biz.dynamicActivity;

import android.os.CountDownTimer;
import android.os.Handler;

import com.duowan.BizApp;
import com.duowan.biz.dynamicActivity.DAModel.Task;
import com.duowan.biz.login.LoginModel;
import com.duowan.sdk.channel.ChannelModule;
import com.duowan.sdk.def.Event_Biz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.BizFacade;
import app.core.ConnectionFacade;
import app.core.CountdownStarter;
import app.core.DateUtils;
import app.core.EventBus;
import app.core.EventBus.Subscribe;
import app.core.MapValues;
import app.core.Logger;
import app.core.MediaController;
import app.core.ReportHandler;
import app.core.SubscriberBase;
import app.core.TaskCountDown;
import app.core.ViewBinder;

public class ReportManager
{
    // 任务分组
    private Map<Type, Map<Long, TaskGroup>> taskGroups = new HashMap<Type, Map<Long, TaskGroup>>();
    /**
     * Type 3 tasks waiting for a non-zero speaker uid. They are not de-duplicated and are cleared
     * once reported.
     */
    List<Task> pendingTasks = new ArrayList<Task>();

    /**
     * Set by enterChannel and cleared by leaveChannel. Login and newTaskGot read it to decide
     * whether channel timers also start.
     */
    boolean inChannel = false;

    private Handler handler;

    /**
     * 任务执行的规则.
     */
    public static enum Type
    {
        Login, ChannelLogin, ChannelNoLogin;
    }

    /**
     * Only state 2 (enterChannel) and state 3 (leaveChannel) have any effect; other values are
     * ignored.
     */
    public static void handleChannelState(ReportManager manager, int state)
    {
        manager.dispatchChannelState(state);
    }

    /**
     * Login starts the Login timers, plus ChannelLogin if already in a channel. Logout stops both
     * and leaves ChannelNoLogin running.
     */
    private SubscriberBase loginListener = new SubscriberBase()
    {
        @Subscribe(priority = 0)
        public void onLoginSuccess()
        {
            startTimers(Type.Login);

            if (inChannel)
                startTimers(Type.ChannelLogin);
        }

        @Subscribe(priority = 2)
        public void onLogOut()
        {
            stopTimers(Type.Login);
            stopTimers(Type.ChannelLogin);
        }
    };

    /**
     * A uid of 0 leaves pending tasks queued. Otherwise every pending task is reported with the
     * uid as payload, and the list is emptied so each task is reported once.
     */
    private SubscriberBase channelListener = new SubscriberBase()
    {
        @Subscribe(priority = 0)
        public void onSpeakerUid(int uid)
        {
            if (uid == 0)
                return;

            if (pendingTasks.isEmpty())
                return;

            for (Task task : pendingTasks)
            {
                ViewBinder.newInstance(DynamicActivityModel.class).taskFinished(task, uid);
            }
            pendingTasks.clear();
        }
    };

    public void dealWithTask(Task task)
    {
        switch (task.task_type)
        {
        case 1:
            addTask(Type.Login, task);
            break;
        case 2:
            // needLogin in task.info selects ChannelLogin when true and ChannelNoLogin otherwise.
            addTask(MapValues.getBoolean(task.info, "needLogin") ? Type.ChannelLogin : Type.ChannelNoLogin, task);
            break;
        case 3:
            // Case 3 falls through to default, which only breaks.
            pendingTasks.add(task);
        default:
            break;
        }
    }

    public void newTaskGot()
    {
        if (BizFacade.isUserLoggedIn())
            startTimers(Type.Login);

        if (inChannel)
            startChannelTimers();
    }

    public void onLeaveChannel()
    {
        leaveChannel();
    }

    public void onStart()
    {
        EventBus.register(LoginModel.class, loginListener);
        EventBus.register(ChannelModule.class, channelListener);

        registerMediaListener();

        Event_Biz.LeaveChannel.register(this, "onLeaveChannel");
    }

    public void onStop()
    {
        EventBus.unregister(loginListener);
        EventBus.unregister(channelListener);

        unregisterMediaListener();

        Event_Biz.LeaveChannel.unregister(this, "onLeaveChannel");
    }

    /**
     * Example: a Login task whose info has delay 300 goes into the Login map under key 300. A
     * later task with the same delay joins that group and is reported at the same finish, even if
     * the countdown is already running.
     */
    private synchronized void addTask(Type type, Task task)
    {
        Map<Long, TaskGroup> groups = taskGroups.get(type);
        if (groups == null)
        {
            groups = new HashMap<Long, TaskGroup>();
            taskGroups.put(type, groups);
        }
        long time = MapValues.getLong(task.info, "delay");
        TaskGroup group = groups.get(time);
        if (group == null)
        {
            group = new TaskGroup(time);
            groups.put(time, group);
        }
        group.addTask(task);
    }

    private void registerMediaListener()
    {
        // The handler created here is the same object passed again in unregisterMediaListener.
        handler = new ReportHandler(this);
        MediaController listener = ConnectionFacade.getInstance().getListener();
        if (listener != null)
            listener.setHandler(handler);
        else
            Logger.error(this, "get null media video interface");
    }

    private void unregisterMediaListener()
    {
        MediaController listener = ConnectionFacade.getInstance().getListener();
        if (listener != null)
            listener.setEventHandler(handler);
        else
            Logger.error(this, "get null media video interface");
    }

    // 处理频道状态变化
    private void dispatchChannelState(int state)
    {
        switch (state)
        {
        case 2:
            enterChannel();
            break;
        case 3:
            leaveChannel();
            break;
        default:
            break;
        }
    }

    private void enterChannel()
    {
        inChannel = true;

        startChannelTimers();
    }

    private void leaveChannel()
    {
        inChannel = false;

        stopChannelTimers();
    }

    private void startChannelTimers()
    {
        startTimers(Type.ChannelNoLogin);

        if (BizFacade.isUserLoggedIn())
            startTimers(Type.ChannelLogin);
    }

    private void stopChannelTimers()
    {
        stopTimers(Type.ChannelNoLogin);
        stopTimers(Type.ChannelLogin);
    }

    /**
     * A type with no groups is skipped. Calling this again is harmless, because TaskGroup.start
     * does nothing while a starter or countdown exists.
     */
    private synchronized void startTimers(Type type)
    {
        Logger.debug(this, "startTaskTimer %s", type.toString());
        Map<Long, ReportManager.TaskGroup> groups = taskGroups.get(type);
        if (groups != null)
        {
            for (TaskGroup group : groups.values())
            {
                group.start();
            }
        }
    }

    /**
     * Cancelling clears both the starter and the countdown, so a later start runs the full delay
     * again.
     */
    final synchronized void stopTimers(Type type)
    {
        Logger.debug(this, "stopTaskTimer %s", type.toString());
        Map<Long, ReportManager.TaskGroup> groups = taskGroups.get(type);
        if (groups != null)
        {
            for (TaskGroup group : groups.values())
            {
                group.cancel();
            }
        }
    }

    /**
     * Finds the map that holds this exact group object at its delay key and removes it, so later
     * startTimers calls no longer see it. Because matching is by identity, a different group with
     * the same delay under another Type stays in place.
     */
    private synchronized void removeGroup(TaskGroup group)
    {
        for (Map<Long, TaskGroup> entry : taskGroups.values())
        {
            if (group == entry.get(group.delay))
            {
                entry.remove(group.delay);
                break;
            }
        }
    }

    /**
     * 相同时间间隔的任务组. <br>
     * 注意: 对于组内Task来说, (task_id, activity_id)一起组成主键
     */
    public class TaskGroup
    {
        /**
         * Delay in seconds; startCountdown converts it to milliseconds.
         */
        private long delay = 0;
        private CountDownTimer countDownTimer = null;
        /**
         * Non-null from start() until cancel(). Together with countDownTimer, it prevents a second
         * posting.
         */
        private CountdownStarter starter = null;
        private List<Task> tasks = new ArrayList<Task>();

        public TaskGroup(long delay)
        {
            this.delay = delay;
        }

        public void start()
        {
            // countDownTimer is set only when the posted starter runs. This check skips groups
            // whose countdown has already been created or whose starter is already posted.
            if (countDownTimer == null && starter == null)
            {
                starter = new CountdownStarter(this);
                BizApp.gStartupHandler.post(starter);
            }
        }

        public void cancel()
        {
            if (starter != null)
            {
                BizApp.gStartupHandler.removeCallbacks(starter);
                starter = null;
            }
            if (countDownTimer != null)
            {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }

        /**
         * A task matching an existing (task_id, activity_id) pair is dropped, and the first one
         * kept.
         */
        public void addTask(Task task)
        {
            boolean add = true;
            for (Task t : tasks)
            {
                if (t.task_id == task.task_id && t.activity_id == task.activity_id)
                {
                    add = false;
                    break;
                }
            }
            if (add)
                tasks.add(task);
        }

        /**
         * The total and the interval get the same value. Example: a delay of 60 gives 60000 ms for
         * each.
         */
        public void startCountdown()
        {
            long millis = DateUtils.SecondsConverter.toMillis(delay);
            countDownTimer = new TaskCountDown(this, millis, millis);
            countDownTimer.start();
        }

        /**
         * The group is removed before reporting, so later startTimers calls skip it. Each task is
         * then reported with payload 0.
         */
        public void finish()
        {
            removeGroup(this);
            for (Task task : tasks)
            {
                ViewBinder.newInstance(DynamicActivityModel.class).taskFinished(task, 0);
            }
        }

        /**
         * Starts the countdown of the group passed in, not necessarily this one.
         */
        public void startGroup(TaskGroup taskGroup)
        {
            taskGroup.startCountdown();
        }
    }

}
