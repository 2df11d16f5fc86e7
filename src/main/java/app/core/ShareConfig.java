package app.core;

/**
 * App ids the share platforms know this app by: QQ, Sina Weibo and WeChat, in that order.
 */
public class ShareConfig {
    public static final String[] appIds = { "YOUR_QQ_APP_ID", "YOUR_SINA_APP_ID", "YOUR_WECHAT_APP_ID" };
}
