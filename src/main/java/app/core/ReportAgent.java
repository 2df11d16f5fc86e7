/*
 * Base reporting agent that turns public API calls into tasks on a shared TaskEngine and keeps the
 * session record those tasks describe. The constructor fills the session with package, device and
 * screen details and queues parameter setup. setConfig must then supply channel, rso and product,
 * which rebuilds the session, starts the heartbeat and picks immediate or scheduled reporting.
 * init and start3 bracket each page: the first resumes the heartbeat, scheduler and session timer
 * and records the page start time, and the second disables them and queues heartbeat and page-end
 * events. Replacing a passport, yyuid or udbId that was already set queues a new session ahead of
 * the new value.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebView;

import com.yy.sdk.report.entity.StrategyEnum;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * @Title SDK 上报代理
 * @description 应用与sdk连接的接入口,实现了ReportApi接口，所有的上报请求均交给此类的实例进行处理，进行事件的记录或发送。
 */
@SuppressLint("SetJavaScriptEnabled")
public abstract class ReportAgent implements ReportApi {
    /**
     * session结构编辑器,提供对session的各种操作，主要是对session的创建，更新。
     */
    protected ReportProtocol.ReportSession.SessionEditor sessionBuilder;

    /**
     * 应用的上下文，用于需要使用系统API的相关操作。
     */
    Context appContext;

    /**
     * 创建session的时间
     */
    public long sessionStartTime;

    /**
     * 最近访问页面名称
     */
    String currentPage = "";

    /**
     * 页面参与计时器
     */
    protected Map<String, Long> pageStartTimes = new HashMap<>();

    /**
     * 基础一次性属性信息，包括包含产品名称、渠道号
     */
    protected EssentialInfo essentialInfo;

    /**
     * 定时上报计时控制器
     */
    protected static ScheduledReporter scheduledReporter;

    /**
     * 心跳管理器，负责心跳信息的发送和暂停
     */
    protected HeartBeatReporter heartbeat;

    /**
     * 上报策略枚举
     */
    protected StrategyEnum strategy = StrategyEnum.STRATEGY_OF_IMMEDITALY;

    /**
     * session超时计时器
     */
    protected DelayedReporter sessionTimer;

    /**
     * session超时退出标志。
     */
    boolean sessionExpired;

    /**
     * 是否上报已安装的apps
     */
    public boolean appsCollectEnabled = false;

    /**
     * 上报事件的处理引擎
     */
    protected TaskEngine taskQueue;

    /**
     * WebView中注册的JS接口名称
     */
    protected static final String JS_INTERFACE_NAME = "duowanreport";

    /**
     * 处理应用异常的模块
     */
    static CrashHandler crashHandler;

    /**
     * 应用的session，用于描述应用、渠道、用户、硬件等相关信息
     */
    public ReportProtocol.ReportSession session;

    /**
     * The steps run in this order because each one reads what the one before set. appContext is
     * needed by the timer. session is first built from the empty builder, so it is non-null from
     * here on. initBaseInfo then fills the builder and rebuilds session before InitParamsTask is
     * queued. sessionStartTime holds the construction time until init finds the session expired.
     */
    public ReportAgent(Context context) {
        appContext = context.getApplicationContext();
        sessionStartTime = System.currentTimeMillis();
        ReportManager2.getInstance(appContext);
        taskQueue = TaskEngine.getInstance();
        sessionBuilder = ReportProtocol.ReportSession.newBuilder();
        session = sessionBuilder.build();
        sessionTimer = new SessionTimeoutTimer(this, appContext);
        initBaseInfo(context);
        taskQueue.addTask(new InitParamsTask(this, "initParams()"));
    }

    /**
     * 设置定时上报器的默认值，仅在 StrategyEnum.STRATEGY_OF_SCHEDUAL 策略下使用。
     *
     * @param cacheCount
     */
    @Override
    public void setReportLevel(int cacheCount) {
        // Writes a static field, so the value applies to every agent in the process, not only this
        // one; the argument becomes the scheduled reporter's default interval in seconds.
        ScheduledReporter.DEFAULT_INTERVAL_SEC = cacheCount;
    }

    /**
     * 心跳间隔 seconds 的默认值为：HeartBeatReporter.HEARTBEAT_INTERVAL_SEC
     *
     * @param seconds
     */
    @Override
    public void setInterval(int seconds) {
        // Static as well, so the heartbeat interval changes process-wide.
        HeartBeatReporter.HEARTBEAT_INTERVAL_SEC = seconds;
    }

    /**
     * session 超时时间 seconds，超时后将创建新的session
     *
     * @param seconds 超时时间 seconds , 默认为DelayedReporter.DELAY_SECONDS
     */
    @Override
    public void setTimeout(int seconds) {
        // Static and process-wide, like the other two setters above.
        DelayedReporter.DELAY_SECONDS = seconds;
    }

    /**
     * 设置上报策略，用于决定是立即上报还是定时上报。
     *
     * @param strategy
     */
    @Override
    public void setStrategy(StrategyEnum strategy) {
        this.strategy = strategy;
    }

    /**
     * 初始化上报代理
     */
    protected void initReportProcessor() {
        Logger3.debug("initReportProcesser...");
        // With the scheduled strategy, the one static reporter is created on first use and
        // started. Any other strategy pauses and discards an existing reporter and queues
        // ReportOnStartTask instead. Because the reporter is static, every agent shares it.
        if (strategy == StrategyEnum.STRATEGY_OF_SCHEDUAL) {
            if (scheduledReporter == null)
                scheduledReporter = new ScheduledReporter(appContext);
            scheduledReporter.start();
        } else {
            if (scheduledReporter != null) {
                scheduledReporter.pause();
                scheduledReporter = null;
            }

            taskQueue.addTask(new ReportOnStartTask(this, "doReportOnStart()"));
        }
    }

    /**
     * 启动发送心跳任务
     */
    protected void startHeartbeat() {
        // Each of the three session fields must be non-empty text; setConfig writes them just
        // before calling here, so these throws guard against calls made before setConfig.
        if (TextUtils.isEmpty(session.getChannel()))
            throw new RuntimeException(
                    "please  call the method \"setEssentialInfo()\" to init basic channel info.");

        if (TextUtils.isEmpty(session.getRso()))
            throw new RuntimeException(
                    "please  call the method \"setEssentialInfo()\" to init extenal source info.");

        if (TextUtils.isEmpty(session.getProduct()))
            throw new RuntimeException(
                    "please  call the method \"setEssentialInfo()\" to init product info.");

        // The reporter is created once and reused; later calls only start it again.
        if (heartbeat == null) {
            heartbeat = new HeartBeatReporter(appContext, this);
            Logger3.debug("startHeartBeat mHeartbeat create...");
        }
        heartbeat.start();
    }

    /**
     * 上报任意事件，非必需属性事件键值对 可以存在多组,使用 KeyValue封装
     *
     * @param context     上下文
     * @param eventId     事件id 和后台对应
     * @param description 事件名称
     * @param values      非必需属性的事件参数
     */
    @Override
    public void reportEvent(Context context, String eventId, String description,
            KeyValue ... values) {
        // Returns at once, and the event is recorded when TaskEngine runs the task. The task label
        // carries the event id, e.g. eventId "login" gives "onEvent():login".
        taskQueue.addTask(new EventTask(this, "onEvent():" + eventId, context, eventId, description,
                values));
    }

    /**
     * 上报属性有事件值的event
     *
     * @param context     上下文
     * @param eventId     事件id 和后台对应
     * @param description 事件名称
     * @param eventValue  事件值
     * @param values      非必需属性的事件参数
     */
    @Override
    public void reportEvent(Context context, String eventId, String description, int eventValue,
            KeyValue ... values) {
        taskQueue.addTask(new EventWithValueTask(this, "onEvent():" + eventId, context, eventId,
                description, eventValue, values));
    }

    /**
     * 设置产品信息、来源信息、渠道信息。
     *
     * @param info
     */
    @Override
    public void setConfig(EssentialInfo info) {
        // Each check below throws on null or empty text in its field.
        essentialInfo = info;
        if (TextUtils.isEmpty(info.channel))
            throw new RuntimeException(
                    "the variable channel of parm (EssentialInfo)info couldn't be null.");

        if (TextUtils.isEmpty(info.product))
            throw new RuntimeException(
                    "the variable product of parm (EssentialInfo)info couldn't be null.");

        if (TextUtils.isEmpty(info.rso))
            throw new RuntimeException(
                    "the variable rso of parm (EssentialInfo)info couldn't be null.");

        // Merging the current session first makes the builder start from every field session
        // already holds, so only these three fields change on rebuild.
        sessionBuilder.mergeFrom(session);
        sessionBuilder.setChannel(info.channel);
        sessionBuilder.setRso(info.rso);
        sessionBuilder.setProduct(info.product);
        session = sessionBuilder.build();
        // startHeartbeat needs the three fields just written into session, so the rebuild must
        // come before it.
        startHeartbeat();
        initReportProcessor();
        // Queues a warning event when the stored version name or code is empty; the text "empty"
        // written by initBaseInfo on failure is not empty, so that fallback does not trigger it.
        if (TextUtils.isEmpty(session.getVersionName()) || TextUtils.isEmpty(session.getVersionCode()))
            reportEvent(appContext, "VersionCodeUnNormal", "版本号不正常");
    }

    /**
     * 设置渠道描述
     *
     * @param subChannel
     */
    @Override
    public void setChannel2(String subChannel) {
        // Null or empty text is ignored and no task is queued.
        if (!TextUtils.isEmpty(subChannel))
            taskQueue.addTask(new SetChannelDescTask(this, "setChannelDesc()", subChannel));
    }

    /**
     * 设置passport，与当前值不同时创建新session
     *
     * @param passport
     */
    @Override
    public void setUrl(String passport) {
        if (!TextUtils.isEmpty(passport)) {
            // A new session is queued only when a different, non-empty passport was set before.
            // For example, "a" then "b" queues CreateSessionTask and then SetPassportTask("b"),
            // while "a" again queues only SetPassportTask.
            if (!TextUtils.isEmpty(sessionBuilder.getPassport())
                    && !sessionBuilder.getPassport().equals(passport)) {
                Logger3.debug("setPassport -> createSession() be called");
                this.createNewSession("setPassport()");
            }
            taskQueue.addTask(new SetPassportTask(this, "setPassport()", passport));
        }
    }

    /**
     * YY账号
     *
     * @param yyuid
     */
    @Override
    public void setGameId(String yyuid) {
        // Same rule as setUrl, applied to the yyuid held in the builder.
        if (!TextUtils.isEmpty(yyuid)) {
            if (!TextUtils.isEmpty(sessionBuilder.getYyuid())
                    && !sessionBuilder.getYyuid().equals(yyuid)) {
                Logger3.debug("setYYuid->createSession() be called");
                this.createNewSession("setYYUid()");
            }
            taskQueue.addTask(new SetYyuidTask(this, "setYYUid()", yyuid));
        }
    }

    /**
     * 设置udbId，与当前值不同时创建新session
     *
     * @param udbId
     */
    @Override
    public void setAppId(String udbId) {
        // Same rule as setUrl, applied to the udbId held in the builder.
        if (!TextUtils.isEmpty(udbId)) {
            if (!TextUtils.isEmpty(sessionBuilder.getUdbId())
                    && !sessionBuilder.getUdbId().equals(udbId)) {
                Logger3.debug("setUdbId->createSession() be called");
                this.createNewSession("setUdbId()");
            }
            taskQueue.addTask(new SetUdbIdTask(this, "setUdbId()", udbId));
        }
    }

    /**
     * 上报错误信息
     *
     * @param errorCode    错误码
     * @param errorContent 错误信息
     * @param stacktrace   错误内容
     */
    @Override
    public void setError(String errorCode, String errorContent, String stacktrace) {
        // All three texts go to the task as given, with no emptiness check.
        taskQueue.addTask(new ErrorMessageTask(this, "onError()", errorCode, errorContent,
                stacktrace));
    }

    /**
     * 上报异常
     *
     * @param errorCode    错误码
     * @param errorContent 错误信息
     * @param ex           异常
     */
    @Override
    public void reportException(String errorCode, String errorContent, Throwable ex) {
        // A null throwable is dropped without queuing anything.
        if (ex != null)
            taskQueue.addTask(new ErrorEventTask(this, "onError()", errorCode, errorContent, ex));
    }

    /**
     * 设置外部来源描述
     *
     * @param source
     */
    @Override
    public void setUserTag(String source) {
        if (!TextUtils.isEmpty(source))
            taskQueue.addTask(new SetSourceDescTask(this, "setExternalSourceDesc()", source));
    }

    /**
     * 刷新缓存的上报数据，完成后回调
     *
     * @param callback
     */
    @Override
    public void setCallback(FlushCallback callback) {
        // Queued behind every task already on the engine.
        taskQueue.addTask(new FlushTask(this, "flush()", callback));
    }

    /**
     * 设置appKey
     *
     * @param appKey
     */
    @Override
    public void setPageName(String appKey) {
        // Empty or null keys queue nothing.
        if (!TextUtils.isEmpty(appKey))
            taskQueue.addTask(new SetAppKeyTask(this, "setAppKey()", appKey));
    }

    @Override
    public void setLabel(String gameid_label) {
    }

    @Override
    public void setRoomId(String roomId) {
    }

    /**
     * 创建新Session
     *
     * @param methodName
     */
    protected void createNewSession(String methodName) {
        // The caller's name goes into the task label, e.g. "createNewSession() be called by
        // setPassport()".
        taskQueue.addTask(new CreateSessionTask(this, "createNewSession() be called by " + methodName));
    }

    @Override
    public void setAction(String info) {
        // Stored through ReportManager2's static setter, so the value is shared rather than kept
        // on this agent.
        ReportManager2.setLongitude(info);
    }

    @Override
    public void setCategory(String log) {
        // Same as setAction, using the latitude setter.
        ReportManager2.setLatitude(log);
    }

    /**
     * 为WebView开启JS并注册上报接口
     *
     * @param webview
     */
    @Override
    public void bindWebView(Context context, WebView webview) {
        // JavaScript must be on for the page to reach the bridge registered under
        // JS_INTERFACE_NAME. The bridge gets this agent, so page calls can report through it.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new JsBridge(context, this), JS_INTERFACE_NAME);
    }

    /**
     * 页面开始时调用：恢复心跳及计时，记录页面开始时间。
     *
     * @param context
     */
    @Override
    public void init(Context context) {
        // setConfig must have run before the first page start.
        if (essentialInfo == null) {
            throw new RuntimeException(
                    "Please initialize essential info with the method of setEssesialInfo(EssentialInfo info).");
        }
        // After an expiry, the flag is cleared once and the start time reset to now; later page
        // starts leave it alone.
        if (sessionExpired) {
            sessionExpired = false;
            sessionStartTime = System.currentTimeMillis();
        }
        // Null checks are needed because heartbeat is created by startHeartbeat and the scheduler
        // exists only under the scheduled strategy.
        if (heartbeat != null)
            heartbeat.resume();
        if (scheduledReporter != null)
            scheduledReporter.resume();

        // Keys the start time by the page's simple class name.
        setContentId(getPageName(context));
        this.sessionTimer.resume();
        // Runs on every page start; the subclass decides what to do with appsCollectEnabled.
        collectInstalledApps();
    }

    @Override
    public void setResultCode(String s) {
    }

    /**
     * 结束当前页面事件时长计时，并终止心跳
     *
     * @param context
     */
    @Override
    public void start3(Context context) {
        // These calls disable the reporters rather than pause them; init resumes both on the next
        // page start.
        if (heartbeat != null)
            heartbeat.disable();

        if (scheduledReporter != null)
            scheduledReporter.disable();
        // A heartbeat event with an empty description is queued on every page end. PageEndTask
        // gets the same simple name init used, so both refer to one pageStartTimes key.
        reportEvent(context, "heartbeat", "");
        setNetType(getPageName(context));
        // The session timer is disabled here and resumed in init.
        sessionTimer.disable();
    }

    /**
     * Reports the installed apps when appsCollectEnabled is set; left to the concrete agent.
     */
    protected abstract void collectInstalledApps();

    private String getPageName(Context context) {
        // Keeps only the text after the last dot: "com.example.MainActivity" gives "MainActivity".
        // A name with no dot gives index -1 + 1 = 0, so the whole name stays. A nested class keeps
        // its "Outer$Inner" form.
        String pageName = context.getClass().getName();
        pageName = pageName.substring(pageName.lastIndexOf('.') + 1);
        return pageName;
    }

    @Override
    public void setContentId(String pageName) {
        // HashMap put replaces any earlier entry, so two pages with the same simple name keep only
        // the latest start.
        pageStartTimes.put(pageName, System.currentTimeMillis());
    }

    /**
     * 页面结束
     *
     * @param page_id 页面id、页面名称
     */
    @Override
    public void setNetType(String page_id) {
        // Only queues the task; the duration work is done when it runs.
        taskQueue.addTask(new PageEndTask(this, "onPageEnd()", page_id));
    }

    /**
     * 设置平台类型
     *
     * @param plat 平台类型
     */
    @Override
    public void setDescription(String plat) {
        // Queued without an emptiness check, so null or empty values also reach the task.
        taskQueue.addTask(new SetPlatformTask(this, "setPlatform()", plat));
    }

    /**
     * 设置是否上报已安装的应用。
     *
     * @param debugMode
     */
    @Override
    public void setDebug(boolean debugMode) {
        // Only stores the flag, which collectInstalledApps can read on each page start.
        this.appsCollectEnabled = debugMode;
    }

    /**
     * 获取屏幕分辨率
     * <p/>
     * 格式：较大值.较小值
     *
     * @param context
     * @return
     */
    private String getScreenResolution(Context context) {
        int screenWith = ScreenUtils.getScreenWidth(context);// 宽度
        int screenHeight = ScreenUtils.getScreenHeight(context);// 高度
        StringBuilder sb = new StringBuilder();
        // 较大的一边在前
        if (screenWith >= screenHeight)
            sb.append(String.valueOf(screenWith))
                    .append(".")
                    .append(String.valueOf(screenHeight));
        else
            sb.append(String.valueOf(screenHeight))
                    .append(".")
                    .append(String.valueOf(screenWith));

        return sb.toString();
    }

    /**
     * session基础信息初始化 一次设置固定
     *
     * @param context
     */
    protected void initBaseInfo(Context context) {

        PackageManager pm = context.getPackageManager();
        try {
            // Flag 0 asks for no extra package details; any failure here falls back to the text
            // "empty" for both version fields.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            sessionBuilder.setVersionName(pi.versionName);
            // The integer version code is stored as text, e.g. 42 becomes "42".
            sessionBuilder.setVersionCode(String.valueOf(pi.versionCode));
        } catch (Exception e) {
            e.printStackTrace();
            sessionBuilder.setVersionName("empty");
            sessionBuilder.setVersionCode("empty");
        }

        // These device values are read once, when the agent is built.
        sessionBuilder.setChannelId(ChannelUtils.getChannelId(context));
        sessionBuilder.setResolution(getScreenResolution(context));
        sessionBuilder.setOsVersion("android " + Build.VERSION.RELEASE);
        sessionBuilder.setDeviceModel(Build.MODEL);
        sessionBuilder.setDeviceId(AppIdentityUtil.getDeviceId(context));
        // A random UUID with its hyphens removed leaves 32 hex characters, and each agent gets a
        // fresh one.
        sessionBuilder.setSessionId(UUID.randomUUID().toString().replace("-", ""));

        // Fixed values written once per agent.
        sessionBuilder.setDataPath("/session_data");
        sessionBuilder.setSdkVersion("2.0.7");
        sessionBuilder.setProductType("pas");

        // 由默认显示的像素格式换算得出
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int qualityNum = wm.getDefaultDisplay().getPixelFormat();
        // Subtraction binds tighter than the shift, so this is 2 << (qualityNum - 1), which is 2
        // to the power qualityNum for positive values: 4 gives 2 << 3 = 16.
        int quality = 2 << qualityNum - 1;
        sessionBuilder.setPixelDepth(String.valueOf(quality));

        sessionBuilder.setPlatform("yy_mobile");
        Locale locale = Locale.getDefault();
        // Only the language code is kept, e.g. "en", without the country.
        sessionBuilder.setLanguage(locale.getLanguage());
        // Rebuilt so that session carries all the base fields; later setters keep working on this
        // same builder.
        session = sessionBuilder.build();
    }

    public void setResultCodeNotUsed() {
    }
}
