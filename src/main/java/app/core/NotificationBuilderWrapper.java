/*
 * Wraps a framework Notification.Builder that the constructor fills once from a template
 * Notification plus explicit title, text, intents, progress and priority values. Callers may then
 * add actions and an expanded style, and finish with build(), which returns the assembled
 * Notification. Every call works on the same builder, so all add and show calls must come before
 * build() to be included.
 */
package app.core;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import java.util.ArrayList;

class NotificationBuilderWrapper {

    /**
     * Created in the constructor and shared by every later call. The style objects made below
     * register themselves on it.
     */
    private Notification.Builder builder;

    /**
     * From n it copies the time, icon and level, content view, ticker, sound and stream,
     * vibration, lights, delete intent and defaults. The other visible values come from the
     * parameters; for example, summaryText becomes the sub-text.
     */
    public NotificationBuilderWrapper(Context context, Notification n, CharSequence contentTitle,
            CharSequence contentText, CharSequence contentInfo, RemoteViews tickerView,
            int number, PendingIntent contentIntent, PendingIntent fullScreenIntent,
            Bitmap largeIcon, int progressMax, int progress, boolean progressIndeterminate,
            boolean showWhen, int priority, CharSequence summaryText) {
        // The flag bits are unpacked one by one. FLAG_HIGH_PRIORITY sets the full-screen intent's
        // priority argument, and showWhen drives setShowWhen.
        builder = new Notification.Builder(context)
                                .setWhen(n.when)
                                .setSmallIcon(n.icon, n.iconLevel)
                                .setContent(n.contentView)
                                .setTicker(n.tickerText, tickerView)
                                .setSound(n.sound, n.audioStreamType)
                                .setVibrate(n.vibrate)
                                .setLights(n.ledARGB, n.ledOnMS, n.ledOffMS)
                                .setOngoing((n.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                                .setOnlyAlertOnce((n.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                                .setAutoCancel((n.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                                .setDefaults(n.defaults)
                                .setContentTitle(contentTitle)
                                .setContentText(contentText)
                                .setSubText(summaryText)
                                .setContentInfo(contentInfo)
                                .setContentIntent(contentIntent)
                                .setDeleteIntent(n.deleteIntent)
                                .setFullScreenIntent(fullScreenIntent,
                                                (n.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                                .setLargeIcon(largeIcon)
                                .setNumber(number)
                                .setShowWhen(showWhen)
                                .setPriority(priority)
                                .setProgress(progressMax, progress, progressIndeterminate);
    }

    public void addAction(int icon, CharSequence title, PendingIntent intent) {
        // Actions accumulate on the builder in call order.
        builder.addAction(icon, title, intent);
    }

    public void showBigTextStyle(CharSequence bigContentTitle, boolean hasSummaryInfo,
            CharSequence summaryText, CharSequence bigText) {
        // Constructing a Style with the builder attaches it, so the local variable does not need
        // to be kept, and a later show*Style call replaces this style. The summary is applied only
        // when hasSummaryInfo is true.
        Notification.BigTextStyle textStyle = new Notification.BigTextStyle(builder)
                                                                .setBigContentTitle(bigContentTitle)
                                                                .bigText(bigText);
        if (hasSummaryInfo) {
            textStyle.setSummaryText(summaryText);
        }
    }

    public void showBigPictureStyle(CharSequence bigContentTitle, boolean hasSummaryInfo,
            CharSequence summaryText, Bitmap bigPicture, Bitmap bigLargeIconBackground,
            boolean bigLargeIconSet) {
        Notification.BigPictureStyle pictureStyle = new Notification.BigPictureStyle(builder)
                                                                    .setBigContentTitle(
                                                                                    bigContentTitle)
                                                                    .bigPicture(bigPicture);
        // When bigLargeIconSet is false, bigLargeIcon is never called and bigLargeIconBackground
        // is ignored.
        if (bigLargeIconSet) {
            pictureStyle.bigLargeIcon(bigLargeIconBackground);
        }
        if (hasSummaryInfo) {
            pictureStyle.setSummaryText(summaryText);
        }
    }

    public void showInboxStyle(CharSequence bigContentTitle, boolean hasSummaryInfo,
            CharSequence summaryText, ArrayList<CharSequence> texts) {
        Notification.InboxStyle inboxStyle = new Notification.InboxStyle(builder)
                                                        .setBigContentTitle(bigContentTitle);
        if (hasSummaryInfo) {
            inboxStyle.setSummaryText(summaryText);
        }
        // Lines are added in list order. An empty list gives an inbox with only the title and the
        // optional summary.
        for (CharSequence text : texts) {
            inboxStyle.addLine(text);
        }
    }

    public Notification build() {
        return builder.build();
    }

}
