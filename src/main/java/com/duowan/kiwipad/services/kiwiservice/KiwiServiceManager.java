/*
 * Holds the app-wide connection to KiwiService and forwards logout, login and channel join/leave
 * to it through IKiwiService. init registers a broadcast receiver, a preference listener, channel
 * event handlers, value bindings and event bus callbacks, then calls connect, which starts the
 * service if needed and binds it. Every call into the service goes through getiKiwiService, which
 * waits for the public kiwiService field to become non-null, so callers may block for seconds and
 * must handle null. When a "reg" data result arrives, pending push messages are matched against
 * the listed channels to set AppConfig2.lineIndex.
 */
package com.duowan.kiwipad.services.kiwiservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.os.SystemClock;

import com.duowan.ark.app.BaseApp;
import com.duowan.biz.login.LoginModel;
import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.data.DataModel;
import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.services.kiwiservice.entity.PushMessage;
import com.duowan.sdk.def.Event_Biz;

import java.util.List;
import java.util.Map;

import app.core.AppConfig2;
import app.core.AppIdentityUtil;
import app.core.UnreadInformsCallback;
import app.core.EventBus;
import app.core.EventCallback;
import app.core.IKiwiService;
import app.core.InformBroadcastReceiver;
import app.core.KiwiServiceConnection;
import app.core.Logger4;
import app.core.LoginCallback;
import app.core.MethodSignature;
import app.core.NoticePrefListener;
import app.core.PreferenceStore;
import app.core.PushConstants;
import app.core.PushHelper;
import app.core.PushMessageRunnable;
import app.core.ValueBinding;
import app.core.ViewBinder;

public class KiwiServiceManager
{
	// Ensure the KiwiServiceManager just has one instance.
	private static KiwiServiceManager sInstance = null;

    public IKiwiService kiwiService = null;

    private Context context;

    private SharedPreferences.OnSharedPreferenceChangeListener prefListener = new NoticePrefListener(this);

    private MethodSignature regListener = new LoginCallback(this);

    private MethodSignature channelListener = new UnreadInformsCallback(this);

    /**
     * Bound to DataModel, this handler reacts to event 12 and only processes results whose type is
     * "reg".
     */
    @ViewBinder.EventBinding(target = DataModel.class)
    private EventCallback dataCallback = new EventCallback()
    {
        @EventBus.Handler(event = 12)
        public void onDataResult(DataModel.DataResult<Model.Reg> result)
        {
            if ("reg".equals(result.type))
            {
                List<PushMessage> pushMessages = null;
                try
                {
                    // If getiKiwiService returns null, this call throws a NullPointerException.
                    // That exception, like any other, is logged here and leaves pushMessages null.
                    pushMessages = instance().getiKiwiService().getPushMessages(false);
                }
                catch (Exception e)
                {
                    Logger4.error(this, e.getMessage());
                }

                // With no message list the count is set to 0 rather than left at its previous
                // value.
                if (pushMessages == null)
                {
                	AppConfig2.lineIndex.setValue(0);
                }
                else
                {
                    int readCount = 0;
                    // For each channel, the inner loop looks for messages whose "subsid" parameter
                    // equals the channel's subChannelId as text. A live channel is counted once
                    // and stops at its first match. A channel that is not live schedules a
                    // PushMessageRunnable for every matching message. Example: channels 5 (live)
                    // and 7 (not live) with messages of subsid 5, 5, 7 give readCount 1 and one
                    // runnable.
                    for (Model.Reg reg : result.items)
                    {
                        // count the living channels that have a pending push message
                        for (PushMessage pushMessage : pushMessages)
                        {
                        	 Map<String,String> params = PushHelper.parseParams(pushMessage.action);
                        	 String subId = params.get("subsid");
                             if (reg.isLiving && String.valueOf(reg.subChannelId).equals(subId))
                             {
                            	 readCount++;
                            	 break;
                             }
                             else if (!reg.isLiving && String.valueOf(reg.subChannelId).equals(subId))
                             {
                            	 ViewBinder.execute(new PushMessageRunnable(this, pushMessage));
                             }
                        }
                    }
                    
                    AppConfig2.lineIndex.setValue(readCount);
                }
            }
        }
    };

    private EventCallback loginCallback = new EventCallback()
    {
        @EventBus.Handler(event = 2)
        public void onLogout()
        {
            Logger4.info(this, "onLogout: YYPush call onLogout");
            try
            {
                IKiwiService kiwiService = instance().getiKiwiService();
                // The line index is reset before the service is used, so it is cleared even when
                // the service is not connected.
                AppConfig2.lineIndex.reset();
                if(kiwiService != null)
                {
                    kiwiService.updatePushState(false, 0, 0);
                }
            }
            catch (RemoteException e)
            {
                Logger4.info(this, e.toString());
            }
        }
    };

    private BroadcastReceiver broadcastReceiver = new InformBroadcastReceiver(this);

    private ServiceConnection serviceConnection = new KiwiServiceConnection(this);

	/**
	 * Only a true value triggers refreshReg on DataModel; false does nothing.
	 */
	public void hasUnreadInforms(Boolean hasUnread)
	{
		if (hasUnread)
		{
			ViewBinder.newInstance(DataModel.class).refreshReg();
		}
	}

    public void onLogin(Long uid)
    {
        Logger4.info(KiwiServiceManager.this, "onLogin: YYPush call onLogin");
        // A uid of 0 is treated as logged out: it is only logged and the service is not called.
        // Any other uid is sent together with the current loginState.
        if(uid == 0)
        {
            Logger4.info(KiwiServiceManager.this, "onLogin: YYPush logout");
        }
        else
        {
            int loginType = AppConfig2.loginState.getValue();
            long userId = uid;

            try
            {
                IKiwiService kiwiService = instance().getiKiwiService();
                if(kiwiService != null)
                {
                    kiwiService.updatePushState(true, loginType, userId);
                }
            }
            catch (RemoteException e)
            {
                Logger4.info(KiwiServiceManager.this, e.toString());
            }

        }

    }

    /**
     * init registers this method by its name string through Event_Biz, so renaming it breaks that
     * registration. It sends the current presenter sub id to the service.
     */
    public void onJoinChannel()
    {
        int subId = AppConfig2.presenterTypeProvider.get();
        try
        {
            IKiwiService kiwiService = instance().getiKiwiService();
            if(kiwiService != null)
            {
                kiwiService.setChannelSubId(subId);
            }
        }
        catch (RemoteException e)
        {
            Logger4.info(KiwiServiceManager.this, e.toString());
        }
    }

    /**
     * Also registered by name in init. It sends 0 as the channel sub id.
     */
    public void onLeaveChannel()
    {
        try
        {
            IKiwiService kiwiService = instance().getiKiwiService();
            if(kiwiService != null)
            {
                kiwiService.setChannelSubId(0);
            }
        }
        catch (RemoteException e)
        {
            Logger4.info(KiwiServiceManager.this, e.toString());
        }
    }

	/**
	 * The single instance is created lazily on first call and is given KiwiApplication.gContext.
	 */
	public static KiwiServiceManager instance()
	{
		if (sInstance == null)
		{
			sInstance = new KiwiServiceManager(KiwiApplication.gContext);
		}

		return sInstance;
	}

	private KiwiServiceManager(Context b)
	{
		context = b;
	}

	public void init()
	{
		context.registerReceiver(broadcastReceiver, new IntentFilter(PushConstants.unreadAction));

		PreferenceStore.getInstance(BaseApp.gContext).registerListener(prefListener);

        Event_Biz.JoinChannel.register(this, "onJoinChannel");
        Event_Biz.LeaveChannel.register(this, "onLeaveChannel");
        
        ValueBinding.bind(this, channelListener, AppConfig2.isLoggedIn);
        ValueBinding.bind(this, regListener, AppConfig2.yyNumber);
        EventBus.register(LoginModel.class, loginCallback);
        EventBus.register(DataModel.class, dataCallback);

        // connect runs last, after all receivers, listeners and callbacks are registered.
        connect();
	}

	public void connect()
	{
		Intent intent = new Intent(context, KiwiService.class);
		// A started service keeps running after clients unbind, so the service is started before
		// binding. A start failure is only logged, and binding is still attempted;
		// BIND_AUTO_CREATE creates the service if it does not exist.
		if (!AppIdentityUtil.isServiceRunning(context, KiwiService.class.getName()))
		{
			try
			{
				context.startService(intent);
			}
			catch (Exception e)
			{
				Logger4.error(this, "start service fail");
			}
		}
		context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}
	
	/**
	 * Since bindService is asynchronous, waits at most 3s for the service to be connected.
	 * 
	 * @return KiwiService's Binder handler, or null if it is still not connected.
	 */
	public IKiwiService getiKiwiService()
	{
		// Wait for the service connection, at most 3s.
		long totalTime = 0;
		// Polls every 500 ms and gives up once the waited total exceeds 3000. While the field
		// stays null, that takes seven sleeps, about 3.5 s, before null is returned.
		while (kiwiService == null)
		{
			SystemClock.sleep(500);
			totalTime += 500;
			if (totalTime > 3000)
			{
				break;
			}
		}

		return kiwiService;
	}

	public void release()
	{
		context.unbindService(serviceConnection);
		// After the field is cleared, getiKiwiService waits out its full limit again until the
		// field is set anew.
		kiwiService = null;
	}
}
