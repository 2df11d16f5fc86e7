/*
 * Full-screen video player that reads the URL, start position, title, aid and subscription state
 * from the launching intent and starts playback through a VideoPlayerController. It lays out the
 * title and control bars around the status bar and navigation bar. A one-second Timer posts
 * progress updates to the main thread through handler, while timerRun (set in onResume, cleared in
 * onPause) tells helpers whether the screen is in the foreground. Subscribing needs a logged-in
 * user and a session id; when the id is missing, a login request fetches it and can retry the
 * subscription once it arrives. goBack returns the current position and subscription state to the
 * caller before finishing.
 */
package com.duowan.kiwipad.recordervedio;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.duowan.ark.def.Event;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.data.DataModel;
import com.duowan.kiwipad.data.Model;
import app.core.ChannelNavigator;
import com.duowan.kiwipad.ui.BaseActivity;
import com.duowan.mobile.uauth.UAuth;

import java.util.Timer;
import java.util.TimerTask;

import app.core.AppConfig;
import app.core.AppConfig2;
import app.core.BizFacade;
import app.core.DensityUtil;
import app.core.EventSubscribe2;
import app.core.HttpClient2.HttpRequest;
import app.core.HttpDataRequest;
import app.core.AppUtils2;
import app.core.Logger;
import app.core.ModelCallback.Subscribe;
import app.core.ModelCallback;
import app.core.NetworkHelper;
import app.core.PlayActivityProgressUpdater;
import app.core.PlayActivityReceiver;
import app.core.VideoPlaySubscribeClickListener;
import app.core.SystemUiHelper;
import app.core.SystemUiVisibilityListener;
import app.core.VideoPlayerController;
import app.core.ViewBinder;
import app.core.ViewBinder.EventBinding;

/**
 * 视频播放Activity
 */
public class VideoPlayActivty extends BaseActivity {
	private Timer timer;
	/**
	 * Set true in onResume and false in onPause, and read by helper classes through isTimerRun.
	 */
	private boolean timerRun = false;
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted from the
	 * Timer thread run on the UI thread.
	 */
	private Handler handler = new Handler();
	private VideoPlayerController videoViewHelp;
	private LinearLayout title_ll;
	private LinearLayout control_ll;
	/**
	 * Tells a return from the background apart from the first onResume, so resumeVideo is called
	 * only after a real pause.
	 */
	private boolean isActivityPaused = false; // 监听程序是后台还是前台

	private int subscribePosition = -1;
	private String curUrl;
	private int curPosition;
	private String aid;
	/**
	 * True when already subscribed; it starts from the intent, is updated by onSubscribeResult and
	 * is sent back in goBack.
	 */
	boolean subscribeState;
	/**
	 * Set to null after unregistering, so a second unregister call does nothing.
	 */
	private BroadcastReceiver screenReceiver = new PlayActivityReceiver(this);
	ImageView title_subscribe_iv;
	private ImageView subscribe_iv;
	@EventBinding(target = DataModel.class)
	private ModelCallback mDetail = new ModelCallback() {
		@Subscribe(value = 25)
		public void onSubscribeResult(final Model.VideoShowSubscribeResult result) {
			if (result != null) {
				// Both "0" and "-1" count as subscribed; any other value, including null data,
				// leaves the button subscribable.
				if ("0".equals(result.data) || "-1".equals(result.data)) {
					subscribeState = true;
				} else {
					subscribeState = false;
				}
				if (subscribeState) {
					title_subscribe_iv.setImageResource(R.drawable.showvideo_subscribe_off);
				} else {
					title_subscribe_iv.setImageResource(R.drawable.vedioshow_subscribe);
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoview_single);
		initViews();
		setFullScreen();
		// Fetches a session id early without subscribing afterwards, so a later subscribe click
		// can send its request straight away.
		requestLogin(false,null);
		registerScreenReceiver();
	}

	// 设置全屏
	private void setFullScreen() {
		View decorView = getWindow().getDecorView();
		// API 17 and up use system UI flags, and from API 19 the layout also extends under the
		// navigation bar; older versions use window flags that let the layout cover the whole
		// screen.
		if (Build.VERSION.SDK_INT > 16) {
			if (Build.VERSION.SDK_INT >= 19) {
				int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
				decorView.setSystemUiVisibility(uiOptions);
			} else {
				int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
				decorView.setSystemUiVisibility(uiOptions);
			}
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Logger.error("VideoshowActivity", "VideoPlayActivty onConfigurationChanged");
	}

	private void initViews() {
		// 顶部返回和标题
		title_ll = (LinearLayout) findViewById(R.id.title_ll);
		// Moves the title bar below the status bar; on devices without hardware keys it also keeps
		// clear of the navigation bar on the right, and Math.max stops a negative width.
		RelativeLayout.LayoutParams lt = (RelativeLayout.LayoutParams) title_ll.getLayoutParams();
		if (SystemUiHelper.hasNoHardwareKeys(this)) {
			lt.setMargins(0, SystemUiHelper.getStatusBarHeight(), Math.max(0, SystemUiHelper.getNavigationBarWidth()), 0);
		} else {
			lt.setMargins(0, SystemUiHelper.getStatusBarHeight(), 0, 0);
		}
		title_ll.setLayoutParams(lt);

		// 底部进度条和声音设置
		control_ll = (LinearLayout) findViewById(R.id.control_ll);
		RelativeLayout.LayoutParams llparm = (RelativeLayout.LayoutParams) control_ll.getLayoutParams();
		if (SystemUiHelper.hasNoHardwareKeys(this)) {
			llparm.setMargins(0, 0, Math.max(0, SystemUiHelper.getNavigationBarWidth()), 0);

		}
		// Example: 40dp at 2x density is 80px, and with a 75px status bar the height becomes 80 +
		// 75/3 = 105px.
		llparm.height = DensityUtil.dipToPx(this, 40f) + SystemUiHelper.getStatusBarHeight() / 3; // 系统导航栏让出控制器高度
		control_ll.setLayoutParams(llparm);

		// 全屏播放时在顶部title栏上显示订阅按钮
		ViewGroup mVideo = (ViewGroup) findViewById(R.id.video_rl);
		title_subscribe_iv = (ImageView) mVideo.findViewById(R.id.title_subscribe_iv);
		title_subscribe_iv.setVisibility(View.VISIBLE);
		videoViewHelp = new VideoPlayerController(this, mVideo, null, null);

		Intent intent = this.getIntent();
		curUrl = intent.getStringExtra("videoview_url");
		curPosition = intent.getIntExtra("videoview_currentposition", 0);
		subscribeState = intent.getBooleanExtra("videoview_subscribe", false);
		// An already-subscribed item gets a disabled button; onSubscribeResult changes only the
		// image, not the enabled flag.
		title_subscribe_iv.setEnabled(!subscribeState);
		if (subscribeState) {
			title_subscribe_iv.setImageResource(R.drawable.showvideo_subscribe_off);
		} else {
			title_subscribe_iv.setImageResource(R.drawable.vedioshow_subscribe);
		}

		aid = intent.getStringExtra("videoview_aid");
		String mVideoTitle = intent.getStringExtra("videoview_title");
		videoViewHelp.setTitle(mVideoTitle);
		timer = new Timer();
		// The first tick comes after one second, then one every second.
		timer.schedule(new ProgressTimerTask(), 1000, 1000);

		// The caller's position is handed over before playVideo is called.
		videoViewHelp.setPosition(curPosition);
		videoViewHelp.playVideo(curUrl);

		title_subscribe_iv.setOnClickListener(new VideoPlaySubscribeClickListener(this));

		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
	}

	/**
	 * Static accessors let the helper classes that receive this activity read its private state.
	 */
	public static VideoPlayerController getVideoViewHelp(VideoPlayActivty activity) {
		return activity.videoViewHelp;
	}

	public static String getAid(VideoPlayActivty activity) {
		return activity.aid;
	}

	public static boolean isTimerRun(VideoPlayActivty activity) {
		return activity.timerRun;
	}

	public class ProgressTimerTask extends TimerTask {
		/**
		 * Reference to the enclosing activity, so the progress updater can reach it through the
		 * task.
		 */
		public final VideoPlayActivty activity = VideoPlayActivty.this;

		@Override
		public void run() {
			// Runs on the Timer thread; posting moves the update onto the main thread.
			handler.post(new PlayActivityProgressUpdater(this));
		}
	}

	private void registerScreenReceiver() {
		if (screenReceiver != null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			registerReceiver(screenReceiver, filter);
		}
	}

	private void unregisterScreenReceiver() {
		if (screenReceiver != null) {
			unregisterReceiver(screenReceiver);
			screenReceiver = null;
		}
	}

	@EventSubscribe2(event = Event_Axn.VideoShowLogIn)
	public void loginSucess(Boolean isSuccess) {
		// After a successful login event the current aid is subscribed straight away; a failed
		// login does nothing.
		if (isSuccess) {
			subscribe(aid);
		}
	}

	@EventSubscribe2(event = Event_Axn.VideoShowLogOut)
	public void logout() {
		// Only the image is reset; subscribeState keeps its value, so goBack still reports the
		// previous state.
		title_subscribe_iv.setImageResource(R.drawable.vedioshow_subscribe);
	}

	@Override
	public void onResume() {
		super.onResume();
		timerRun = true;
		// Skipped on the first resume after onCreate, where playVideo has already started
		// playback.
		if (videoViewHelp != null && isActivityPaused) {
			videoViewHelp.resumeVideo();
		}
		// Registered by method name and unregistered in onPause, so network changes are handled
		// only while in the foreground.
		Event.NetworkStatusChanged.register(this, "onNetworkStatusChanged");
		isActivityPaused = false;
	}

	public void onNetworkStatusChanged(Boolean isAvailable) {
		if (isAvailable) { // 网络重新联通时
			Logger.error(VideoShowActivity.TAG, "network reconnect" + this);
			videoViewHelp.replay();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		timerRun = false;
		if (videoViewHelp != null) {
			videoViewHelp.pauseVideo();
		}
		isActivityPaused = true;
		Event.NetworkStatusChanged.unregister(this, "onNetworkStatusChanged");
	}

	public void subscribe(String aid) {
		// Not logged in opens the login flow. Logged in without a session id requests one with
		// subscribeAfterLogin set, so the subscription is retried when it arrives. Otherwise the
		// click is reported and aid and session_id go to DataModel, whose answer arrives in
		// onSubscribeResult.
		if (!BizFacade.isUserLoggedIn()) {
			ChannelNavigator.openLoginFlow(this, false);
		} else {

			String colorSessionId = ViewBinder.newInstance(VideoShowModel.class).getSessionId();
			// 没有session_id则需要登录
			if (TextUtils.isEmpty(colorSessionId)) {
				requestLogin(true, aid);
				return;
			}
			// 上报订阅点击
			BizFacade.onEventWithValue("20166", "subscribeClick");
			HttpRequest httpRequest = new HttpRequest();
			httpRequest.put("aid", aid);
			httpRequest.put("session_id", colorSessionId);
			// Without a network only a toast is shown and nothing is queued.
			if (NetworkHelper.isNetworkAvailable(this)) {
				ViewBinder.newInstance(DataModel.class).subscribe(httpRequest);
			} else {
				Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 请求登录，获取session_id
	 * 
	 * @param subscribeAfterLogin
	 *            登录成功之后是否请求订阅
	 * @param aid
	 *            登录成功之后要订阅的aid
	 */
	private void requestLogin(boolean subscribeAfterLogin, String aid) {
		// Does nothing when the user is not logged in or a session id is already cached.
		if (BizFacade.isUserLoggedIn()) {
			if (!NetworkHelper.isNetworkAvailable(this)) {
				Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
				return;
			}
			String colorSessionId = ViewBinder.newInstance(VideoShowModel.class).getSessionId();
			if (TextUtils.isEmpty(colorSessionId)) {
				SubscribeLoginRequest login = new SubscribeLoginRequest(subscribeAfterLogin, aid);
				HttpRequest httpRequest = new HttpRequest();
				// The login state value is sent as a string.
				httpRequest.put("yyuid", "" + String.valueOf(AppConfig2.loginState.getValue()));
				String mTicket = UAuth.getToken("YOUR_APP_ID");
				httpRequest.put("ticket", mTicket);
				httpRequest.put("appid", "YOUR_APP_ID");
				login.load(httpRequest, true);
			}
		}
	}

	public class SubscribeLoginRequest extends HttpDataRequest {
		private boolean subscribeAfterLogin = false;// 是否在登陆成功后自动请求订阅
		private String pendingAid = "";// 等待判断是否需要订阅的aid

		public SubscribeLoginRequest(boolean subscribeAfterLogin, String pendingAid) {
			super(AppConfig.LOGIN_URL);
			this.subscribeAfterLogin = subscribeAfterLogin;
			this.pendingAid = pendingAid;
		}

		@Override
		protected void onResult(boolean successful, HttpRequest request, String json) {
			if (successful) {
				VideoShowModel.LoginBeanResult loginResult = AppUtils2.fromJson2(json, VideoShowModel.LoginBeanResult.class);
				// The id goes into the shared VideoShowModel from ViewBinder, where later
				// subscribe calls read it.
				if (loginResult != null && loginResult.data != null) {
					ViewBinder.newInstance(VideoShowModel.class).setSessionId(loginResult.data.session_id);
				}
				if (subscribeAfterLogin) {
					subscribe(pendingAid);
				}
			}
		}
	}

	/**
	 * 结束当前VideoPlayActivty，返回当前播放进度和订阅状态, 然后finish()
	 */
	public void goBack() {
		Intent it = new Intent();
		// The position is read before finish, so the caller can resume from it.
		it.putExtra("videoview_currentposition", videoViewHelp.getCurrentPosition());
		it.putExtra("videoview_subscribe", subscribeState);
		setResult(Activity.RESULT_OK, it);

		finish();
	}

	@Override
	public void onBackPressed() {
		// Back is passed to the controller instead of finishing directly; goBack is the path that
		// sets the result.
		videoViewHelp.finishWithResult();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the progress ticks before the controller is released.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (videoViewHelp != null) {
			videoViewHelp.stopPlayback();
			videoViewHelp = null;
		}
		// 还原margin、padding
		RelativeLayout.LayoutParams lt = (RelativeLayout.LayoutParams) title_ll.getLayoutParams();
		lt.setMargins(0, 0, 0, 0);
		title_ll.setLayoutParams(lt);

		RelativeLayout.LayoutParams llparm = (RelativeLayout.LayoutParams) control_ll.getLayoutParams();
		llparm.height = DensityUtil.dipToPx(this, 40f);// 再次设置高度
		llparm.setMargins(0, 0, 0, 0);

		control_ll.setLayoutParams(llparm);
		control_ll.setPadding(0, 0, 0, 0);
		unregisterScreenReceiver();
	}
}
