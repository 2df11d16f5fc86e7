/*
 * Static entry points that hand work to the module system, report statistics and read login state.
 * post, postDelayed and isNetworkAvailable go through ModuleCenter.callInterface with
 * E_Interface_Biz descriptors. The user checks read the login mode and account type from
 * AppConfig2. Most event methods log to StatsLogger first and then to HiidoSDK, using getAppId
 * (the loginState value) as the id; onEventWithMap logs only to StatsLogger. The model getters all
 * go through the ConnectionFacade singleton.
 */
package app.core;

import android.app.Activity;

import com.duowan.ark.module.ModuleCenter;
import com.duowan.biz.HelperModel;
import com.duowan.biz.login.LoginModel;
import com.duowan.sdk.def.E_Interface_Biz;
import com.yy.hiidostatis.api.HiidoSDK;

import java.util.Map;

public class BizFacade {
    
    /**
     * 投递任务r
     * @param r
     */
    public static void post(Runnable r) {
        ModuleCenter.callInterface(E_Interface_Biz.E_post, r);
    }
    
    /**
     * 延迟执行任务r
     * @param r
     * @param delayMills
     */
    public static void postDelayed(Runnable r, long delayMills) {
        // callInterface takes Object varargs, so the delay is boxed as a Long before it is passed.
        ModuleCenter.callInterface(E_Interface_Biz.E_postDelayed, r, Long.valueOf(delayMills));
    }
    
    /**
     * 是否是普通用户
     */
    public static boolean isNormalUser() {
        // Not being logged in returns false before the account is read; when logged in, only
        // account type 0 counts as a normal user.
        return isUserLoggedIn()
                && //
                AppConfig2.userAccount.getValue().type == 0;
    }
    
    /**
     * 是否有用户登录
     */
    public static boolean isUserLoggedIn() {
        return AppConfig2.loginMode.get() == LoginModel.LoginMode.LM_UserLogin;
    }
    
    /**
     * 是否是临时用户
     */
    public static boolean isTemporaryUser() {
        // Account type 255 marks a temporary account, and it is only checked once the login mode
        // is user login.
        return isUserLoggedIn()
                && //
                AppConfig2.userAccount.getValue().type == 255;
    }
    
    /**
     * 与isNormalUser相同
     */
    public static boolean isNormalUserCheck() {
        return isNormalUser();
    }
    
    /**
     * 是否有网络
     */
    public static boolean isNetworkAvailable() {
        // The result is cast and unboxed, so the interface has to return a non-null Boolean.
        return (Boolean) ModuleCenter.callInterface(E_Interface_Biz.E_isNetworkAvailable);
    }

    public static Object callInterface(MethodDescriptor md, Object... args){
    	return ModuleCenter.callInterface(md, args);
    }
    
    // ////////////////////////////////////////////////////s:HiidoSDK///////////////////////////////////////////
    
    public static int getAppId() {
        // Read again on each call, so every Hiido report carries the loginState value current at
        // that moment.
        return AppConfig2.loginState.getValue();
    }
    
    /**
     * @brief:上报事件（没有自定义字段）
     */
    public static void onEvent(String eventId) {
        StatsLogger.logEvent(eventId);
        // The local log is written first, then Hiido gets the event with a null custom field.
        HiidoSDK.a().b(getAppId(), eventId, null);
    }
    
    /**
     * @brief:上报事件（带一条自定义字段）
     */
    public static void onEventWithValue(String eventId, String value) {
        StatsLogger.logEvent(eventId, value);
        HiidoSDK.a().b(getAppId(), eventId, value);
    }
    
    /**
     * @param:eventId 事件ID
     * @param:map 事件自定义属性
     **/
    public static void onEventWithMap(String eventId, Map<String, String> map) {
        // Map events go only to StatsLogger; HiidoSDK is not called here.
        StatsLogger.logEventWithMap(eventId, map);
    }
    
    /**
     * @brief:上报事件（自定义值为整型）
     */
    public static void onEventWithInt(String eventId, int value) {
        StatsLogger.logEvent(eventId, value);
        // The integer goes to Hiido with a null label, while onEventWithValueInt passes its label
        // in that position.
        HiidoSDK.a().a(getAppId(), eventId, value, null);
    }
    
    /**
     * @brief:上报事件（带两条自定义字段，其中一条为整型自定义字段）
     */
    public static void onEventWithValueInt(String eventId, String label,
            int value) {
        StatsLogger.logEvent(eventId, label, value);
        HiidoSDK.a().a(getAppId(), eventId, value, label);
    }
    
    /**
     * @brief:自定义回调
     */
    public static void setReportCallback(String eventId, ReportCallback report) {
        HiidoSDK.a().a(eventId, report);
    }
    
    public static void onEventWithLabel(String eventId, String label,
            String catetory) {
        // StatsLogger receives only the label; the event id and category go only to Hiido.
        StatsLogger.logLabel(label);
        HiidoSDK.a().a(getAppId(), eventId, label, catetory);
    }
    
    /**
     * @brief:页面跟踪，页面启动
     * @param:activity 要进行页面跟踪的activity
     */
    public static void onPageResume(Activity activity) {
        // Reads loginState directly, giving the same id that getAppId returns.
        HiidoSDK.a().a(AppConfig2.loginState.getValue(), activity);
        StatsLogger.onPageResume(activity);
    }
    
    /**
     * @brief:页面跟踪，页面结束
     * @param:activity 要进行页面跟踪的activity
     */
    public static void onPagePause(Activity activity) {
        // Hiido gets the pause with the REPORT_ON_FUTURE_RESUME option, then the local logger is
        // told.
        HiidoSDK.a().a(activity,
                HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
        StatsLogger.onPagePause(activity);
    }
    
    // /////////////////////////end:HiidoSDK//////////////////////////////////
    
    /**
     * 返回db
     */
    public static Table getGameDatabase() {
        // The database comes from the HelperModel obtained through ViewBinder.
        return ViewBinder.newInstance(HelperModel.class).getDB();
    }
    
    /**
     * Returns the facade's queue, typed as LoginService.
     */
    public static LoginService getChannelModel() {
        return getServiceManager().getQueue();
    }
    
    /**
     * Returns the facade's channel, typed as TransferChannel.
     */
    public static TransferChannel getGameModel() {
        return getServiceManager().getChannel();
    }
    
    /**
     * Returns the facade's listener, typed as MediaController.
     */
    public static MediaController getChannelService() {
        return getServiceManager().getListener();
    }
    
    /**
     * Returns the facade's handler, typed as PacketHandler.
     */
    public static PacketHandler getPlayerModel() {
        return getServiceManager().getHandler();
    }
    
    private static ConnectionFacade getServiceManager() {
        return ConnectionFacade.getInstance();
    }
    
    /**
     * 两个时间都不为0时才设置
     * 
     * @param code
     */
    public static void sendUserStatus(int code) {
        // If either time is 0, nothing is sent. For example, lastLoginTime 0 with lastSyncTime 500
        // skips the call.
        if (AppConfig2.lastLoginTime.getValue() != 0
                && AppConfig2.lastSyncTime.getValue() != 0) {
            // Both times are read again here and passed with the code to the facade listener's
            // setTimeRange.
            ConnectionFacade.getInstance().getListener().setTimeRange(AppConfig2.lastLoginTime.getValue(), AppConfig2.lastSyncTime.getValue(), code);
        }
    }
}
