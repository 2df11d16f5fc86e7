/*
 * Turns incoming push entities into status-bar notices or in-app broadcasts, and later routes
 * clicks on those notices to screens. submitEntity queues an entity on an AsyncTask, whose
 * handleEntity converts it to a PushMessage, picks a notice method by pushtype and records a
 * receive statistic. Each notice carries a PendingIntent that broadcasts the click action with the
 * message attached. handleMessage then picks a screen by the action's scheme prefix and records a
 * click statistic. Decisions read preferences that KiwiServiceBinder writes: login state, the
 * notice switch and the current channel sub id.
 */
package app.core;

import android.app.PendingIntent;
import android.content.Intent;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.ChannelPage;
import com.duowan.kiwipad.services.kiwiservice.entity.PushMessage;
import com.duowan.kiwipad.simpleactivity.Feedback;
import com.duowan.kiwipad.simpleactivity.MessageDetail;
import com.duowan.kiwipad.simpleactivity.SplashActivity;
import com.duowan.kiwipad.simpleactivity.WebActivity;
import com.duowan.push.PushEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Utility to handle push messages from kiwi
 */
public class PushNotifier {

    /**
     * Extra key under which createPendingIntent attaches the whole PushMessage to the click
     * intent.
     */
    public static final String EXTRA_NOTIFY_DATA = "notify_data";

    /**
     * Key for the message in the guess broadcast sent while the app is in the foreground.
     */
    public static final String EXTRA_GUESS = "guess_extra";

    /**
     * Keys looked up in the parameter map that PushHelper.parseParams builds from an action
     * string.
     */
    public static final String EXTRA_SID = "sid";

    public static final String EXTRA_SUB_SID = "subsid";

    public static final String EXTRA_GAME_ID = "gameId";

    public static final String EXTRA_FULLSCREEN = "isfullscreen";

    public static final String EXTRA_URL = "url";

    public static final String EXTRA_ID = "id";

    public static final String EXTRA_CONTENT = "content";

    public static final String EXTRA_NAME = "name";

    public static final String EXTRA_TYPE = "type";

    public static final String EXTRA_COUNT = "count";

    public static final String EXTRA_BET = "bet";

    /**
     * Grows by one for each PendingIntent, so each notice gets its own request code; with
     * FLAG_UPDATE_CURRENT, reusing a code would overwrite the message of an earlier notice still
     * on screen.
     */
    private static int requestCode = 0;

    public static String defaultScheme = "default";

    /**
     * Schemes are matched by prefix in handleMessage, and the order of the checks there decides
     * which one wins.
     */
    public static String liveScheme = "live://";

    public static String webviewScheme = "webview://";

    public static String newsScheme = "news://";

    public static String feedbackScheme = "feedback://";

    public static String guessScheme = "guess://";

    public static String httpScheme = "http://";

    public static String scriptScheme = "script://data=";

    private PushNotifier() { }

    /**
     * Process the push entity.
     */
    public static void submitEntity(PushEntity entity) {
        // Entities missing an action or alert are dropped without a statistic; the rest are
        // handled on a background thread.
        if (entity.getAction() != null && entity.getAlert() != null) {
            new PushEntityTask().execute(entity);
        }
    }

    static void handleEntity(PushEntity entity) {
        PushMessage message = PushHelper.fromEntity(entity);
        // Every type is counted as received; 1, 2, 4, 8 and 16 each have their notice.
        switch (message.pushtype) {
            case 1:
                notifyNotice(message);
                break;
            case 2:
                notifyFeedback(message);
                break;
            case 4:
                notifyInformation(message);
                break;
            case 8:
                notifyGuess(message);
                break;
            case 16:
                Logger4.log(PushConstants.pushTag + " deliver to subNotify");
                notifySubscribe(message);
                break;
            default:
                break;
        }
        // Runs after the switch for every pushtype, including types that have no notice.
        recordPushStat(message, false);
    }

    private static void notifyInformation(PushMessage msg) {
        // Information notices are shown only while the app is not running.
        if (!AppIdentityUtil.isAppRunning(BaseApp.gContext)) {
            Logger4.log(PushConstants.pushTag + " handleInformation sendNotification");
            Notifier.showPendingNotice(BaseApp.gContext.getString(R.string.notify_information), msg.alert,
                    createPendingIntent(msg));
        }
    }

    private static void notifyFeedback(PushMessage msg) {
        Notifier.showPendingNotice(BaseApp.gContext.getString(R.string.notify_feedback), msg.alert,
                createPendingIntent(msg));
    }

    private static void notifyNotice(PushMessage msg) {
        if (msg.alert != null) {
            // The alert's first line is the title and the rest is the body. For Live followed by a
            // newline and Starts now, the index is 4, giving title Live and body Starts now. An
            // alert without a newline shows nothing.
            int contentIndex = msg.alert.indexOf('\n');
            if (contentIndex >= 0 && contentIndex <= msg.alert.length()) {
                Logger4.log(PushConstants.pushTag + " handleNotice sendNotification");
                Notifier.showPendingNotice(msg.alert.substring(0, contentIndex),
                        msg.alert.substring(contentIndex + 1, msg.alert.length()), createPendingIntent(msg));
            }
        }
    }

    private static void notifySubscribe(PushMessage message) {
        // The message is saved before any filtering, so getPushMessages in KiwiServiceBinder lists
        // it even when no notice appears.
        PushHelper.save(message);
        Map<String, String> params = PushHelper.parseParams(message.action);
        // A missing subsid counts as 0, and a non-numeric value makes Long.valueOf throw
        // NumberFormatException.
        String subid = params.get(EXTRA_SUB_SID) == null ? "0" : params.get(EXTRA_SUB_SID);
        // The value is parsed as a long and then narrowed, so values beyond int range wrap.
        int mSubId = Long.valueOf(subid).intValue();
        int currentSubId = PreferenceStore.getInstance(BaseApp.gContext).getInt(PushConstants.channelSubId, 0);
        // No notice for the channel the user is currently in
        boolean isCurrentChannel = mSubId != currentSubId;
        // For example, incoming 123 with stored 456 shows a notice, while 123 with stored 123
        // shows nothing and leaves the unread flag alone; an incoming 0 always passes this check.
        if (isCurrentChannel || mSubId == 0) {
            // Both values default to true when never stored.
            boolean userMod = PreferenceStore.getInstance(BaseApp.gContext).getBoolean(PushConstants.loginState, true);
            boolean showNotice = PreferenceStore.getInstance(BaseApp.gContext).getBoolean(PushConstants.showNotice, true);
            if (userMod && showNotice) {
                Logger4.log(PushConstants.pushTag + " handleSubNotify sendNotification");
                Notifier.showPendingNotice(BaseApp.gContext.getString(R.string.notify_living), message.alert,
                        createPendingIntent(message));
            }
            // The unread flag is set even when the notice is suppressed, and UnreadInformListener
            // then broadcasts the unread action.
            PreferenceStore.getInstance(BaseApp.gContext).putBoolean(PushConstants.hasUnreadInform, true);
        }
    }

    private static void notifyGuess(PushMessage msg) {
        // A running foreground app gets a broadcast with the message; a background or stopped app
        // gets a notification instead.
        boolean sendToApp = AppIdentityUtil.isAppRunning(BaseApp.gContext) && !AppIdentityUtil.isAppInBackground(
                BaseApp.gContext);
        if (sendToApp) {
            Logger4.log(PushConstants.pushTag + " handleGuess send to App");
            Intent guessIntent = new Intent(PushConstants.guessAction);
            guessIntent.putExtra(PushNotifier.EXTRA_GUESS, msg);
            BaseApp.gContext.sendBroadcast(guessIntent);
        } else {
            Logger4.log(PushConstants.pushTag + " handleGuess sendNotification");
            Map<String, String> params = PushHelper.parseParams(msg.action);
            String name = "";
            String content = "";
            // The action must carry count and type parameters. Type 1 picks the white bean name
            // and any other value the green one.
            int number = Integer.valueOf(params.get(PushNotifier.EXTRA_COUNT));
            String beanName = BaseApp.gContext
                    .getString(params.get(EXTRA_TYPE).equals("1") ? R.string.gambling_white_bean
                            : R.string.gambling_green_bean);
            // Draw guess
            if (StringUtils3.isEmpty(params.get(PushNotifier.EXTRA_BET))) {
                // An empty bet means a draw whatever the count. Otherwise a count of 30 gives the
                // win text with 30 and the bean name, and -30 gives the lose text with 30 after
                // negation.
                content = BaseApp.gContext.getString(R.string.notify_guess_equal);
            } else if (number >= 0) {
                // Win guess
                content = BaseApp.gContext.getString(R.string.notify_guess_win,
                        String.format("%d%s", number, beanName));
            } else {
                // Lose guess
                if (number < 0) {
                    content = BaseApp.gContext.getString(R.string.notify_guess_lose,
                            String.format("%d%s", number * (-1), beanName));
                }
            }

            // A name parameter adds a dash and the name to the title; without it the title is the
            // plain guess string.
            name = params.get(EXTRA_NAME) == null ? "" : "-" + params.get(EXTRA_NAME);
            Notifier.showPendingNotice(BaseApp.gContext.getString(R.string.notify_guess) + name, content,
                    createPendingIntent(msg));
        }
    }

    private static PendingIntent createPendingIntent(PushMessage message) {
        // The click goes out as a broadcast carrying the whole message, not as an activity start.
        Intent intent = new Intent(PushConstants.notifyClickAction);
        intent.putExtra(PushNotifier.EXTRA_NOTIFY_DATA, message);
        return PendingIntent.getBroadcast(BaseApp.gContext, requestCode++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Callback after the notification showed on status bar had been clicked
     */
    public static void handleMessage(PushMessage message) {
        // Null or empty actions, and those with the default or guess prefix, only open the app. An
        // action matching no prefix opens nothing but still counts as a click.
        if (message.action == null || message.action.equals("")
                || message.action.startsWith(defaultScheme)
                || message.action.startsWith(guessScheme)) {
            openApp(message);
        } else if (message.action.startsWith(liveScheme)) {
            openChannel(message);
        } else if (message.action.startsWith(webviewScheme)) {
            openWeb(message);
        } else if (message.action.startsWith(newsScheme)) {
            openMessageDetail(message);
        } else if (message.action.startsWith(feedbackScheme)) {
            openFeedback(message);
        }
        recordPushStat(message, true);
    }

    private static void openChannel(PushMessage message) {
        startSplash();
        Map<String, String> params = PushHelper.parseParams(message.action);
        // The action must carry sid and subsid, since Long.valueOf throws on a missing or
        // non-numeric value; fullscreen is on only for the value 1.
        long sid = Long.valueOf(params.get(EXTRA_SID));
        long subSid = Long.valueOf(params.get(EXTRA_SUB_SID));
        boolean fullscreen = "1".equals(params.get(EXTRA_FULLSCREEN));

        Intent toChannelIntent = new Intent(BaseApp.gContext, ChannelPage.class);
        toChannelIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        toChannelIntent.putExtra("sid", sid);
        toChannelIntent.putExtra("sub_sid", subSid);
        toChannelIntent.putExtra("fullscreen", fullscreen);

        BaseApp.gContext.startActivity(toChannelIntent);
        // Only channel opens report this extra statistic.
        PushHelper.reportStatistic("10104", "Notify loginClick");
    }

    private static void openApp(PushMessage message) {
        startSplash();
    }

    private static void openWeb(PushMessage message) {
        startSplash();
        Map<String, String> params = PushHelper.parseParams(message.action);
        String url = params.get(EXTRA_URL);
        if (url != null) {
            try {
                url = URLEncoder.encode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
                Logger4.logException(PushConstants.pushTag, e);
                return;
            }
            Intent intent = new Intent(BaseApp.gContext, WebActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The title extra is the string resource id as an int, not the text.
            intent.putExtra("title", R.string.notify_web_title);
            intent.putExtra("url", httpScheme + url);
            intent.putExtra("isActivity", false);
            BaseApp.gContext.startActivity(intent);
        }
    }

    private static void openMessageDetail(PushMessage message) {
        startSplash();
        Map<String, String> params = PushHelper.parseParams(message.action);
        Intent intent = new Intent(BaseApp.gContext, MessageDetail.class);
        // The article id passes through as the raw string from the action and may be null.
        intent.putExtra("message_articleid", params.get(EXTRA_ID));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.gContext.startActivity(intent);
    }

    private static void openFeedback(PushMessage message) {
        startSplash();
        Intent intent = new Intent(BaseApp.gContext, Feedback.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.gContext.startActivity(intent);
    }

    private static void startSplash() {
        // Only a stopped app gets the splash screen. Each open method calls this first, so the
        // splash starts before the destination screen.
        if (!AppIdentityUtil.isAppRunning(BaseApp.gContext)) {
            Intent intent = new Intent(BaseApp.gContext, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApp.gContext.startActivity(intent);
        }
    }

    private static void recordPushStat(PushMessage message, boolean notify) {
        // Types 2, 4, 8 and 16 share one event id per type, with a _receive or _click suffix. Type
        // 1 uses its own receive and click ids, labels them with the alert's first line, and
        // reports nothing when the alert has no newline.
        String suffix = notify ? "_click" : "_receive";
        switch (message.pushtype) {
            case 1:
                int contentIndex = message.alert.indexOf("\n");
                if (contentIndex >= 0 && contentIndex <= message.alert.length()) {
                    PushHelper.reportStatistic(notify ? "push_notice_cl" : "push_notice_re",
                            message.alert.substring(0, contentIndex));
                }
                break;
            case 4:
                PushHelper.reportStatistic("push_information", "push_information" + suffix);
                break;
            case 2:
                PushHelper.reportStatistic("push_feedback", "push_feedback" + suffix);
                break;
            case 16:
                PushHelper.reportStatistic("push_subscribe", "push_subscribe" + suffix);
                break;
            case 8:
                PushHelper.reportStatistic("push_guess", "push_guess" + suffix);
                break;
            default:
                break;
        }
    }

}
