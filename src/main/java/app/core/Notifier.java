/*
 * Posts and cancels status-bar notifications through NotificationCompat, each under the integer id
 * held by a NotificationSlot. Update and message notices reuse the fixed ids 3 and 4, so a new one
 * replaces the old one. Other slots take rising ids from the shared nextSlot counter. Each post
 * holds a wake lock only while it builds and sends the notification, and applies notification
 * defaults only during daytime hours. The PendingIntent path also limits those defaults to once
 * per reminderIntervalMs.
 */
package app.core;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.duowan.biz.KiwiBizApp;
import com.duowan.kiwipad.R;

import java.util.Calendar;

public class Notifier
{
  /**
   * Broadcast action for the update notice. showUpdateNotice repeats the same literal.
   */
  public static final String UPDATE_ACTION = "com.duowan.kiwi.updateDialog";
  public static final int TYPE_ONE = 1;
  public static final int TYPE_TWO = 2;
  /**
   * showUpdateNotice, showIntentNotice and the cancel methods pass 3 and 4 as literals rather than
   * through these constants.
   */
  private static final int TYPE_UPDATE = 3;
  private static final int TYPE_MESSAGE = 4;
  private static PowerManager.WakeLock wakeLock;
  /**
   * Next id for a new NotificationSlot. It starts at 5 so generated ids stay clear of the fixed 3
   * and 4.
   */
  private static int nextSlot = 5;
  /**
   * Built during class initialisation after nextSlot is set, so it takes id 5 and leaves the
   * counter at 6.
   */
  public static final NotificationSlot defaultSlot = new NotificationSlot();
  private static long lastReminderTime = 0L;
  /**
   * With this interval, a notice 3000 ms after the last defaulted one gets no defaults. So does
   * one exactly 5000 ms after, because the check is strict.
   */
  private static long reminderIntervalMs = 5000L;

  public static NotificationSlot newSlot()
  {
    return new NotificationSlot();
  }

  public static void showUpdateNotice(String paramString)
  {
    Intent localIntent = new Intent("com.duowan.kiwi.updateDialog");
    String str1 = KiwiBizApp.gContext.getResources().getString(R.string.update_notify_title);
    String str2 = KiwiBizApp.gContext.getString(R.string.update_notify_short_message, new Object[] { paramString });
    NotificationSlot localNotificationSlot = new NotificationSlot();
    // The constructor still uses up a counter value before the id is overwritten with the fixed 3.
    localNotificationSlot.slot = 3;
    postNotification(str1, str2, localNotificationSlot, 0, localIntent, true);
  }

  public static void showIntentNotice(CharSequence paramCharSequence1, CharSequence paramCharSequence2, Intent paramIntent)
  {
    NotificationSlot localNotificationSlot = new NotificationSlot();
    localNotificationSlot.slot = 4;
    // The Intent is wrapped as an activity PendingIntent, not a broadcast.
    postNotification(paramCharSequence1, paramCharSequence2, localNotificationSlot, 0, paramIntent, false);
  }

  public static void showPendingNotice(CharSequence paramCharSequence1, CharSequence paramCharSequence2, PendingIntent paramPendingIntent)
  {
    // Each call gets a fresh slot, so each pending notice has its own id and never replaces an
    // earlier one.
    showSlotPendingNotice(paramCharSequence1, paramCharSequence2, new NotificationSlot(), 0, paramPendingIntent);
  }

  public static void showSlotIntentNotice(CharSequence paramCharSequence1, CharSequence paramCharSequence2, NotificationSlot paramNotificationSlot, int paramInt, Intent paramIntent)
  {
    postNotification(paramCharSequence1, paramCharSequence2, paramNotificationSlot, paramInt, paramIntent, false);
  }

  private static void acquireWakeLock()
  {
    // Acquires only when no lock is held; the post methods release it again before returning.
    if (wakeLock == null)
    {
      wakeLock = ((PowerManager)KiwiBizApp.gContext.getSystemService("power")).newWakeLock(268435457, "KiwiService");
      if (wakeLock != null)
        wakeLock.acquire();
    }
  }

  private static void releaseWakeLock()
  {
    if (wakeLock != null)
    {
      wakeLock.release();
      wakeLock = null;
    }
  }

  public static void showSlotPendingNotice(CharSequence paramCharSequence1, CharSequence paramCharSequence2, NotificationSlot paramNotificationSlot, int paramInt, PendingIntent paramPendingIntent)
  {
    acquireWakeLock();
    NotificationCompat.Builder localBuilder = new NotificationCompat.Builder(KiwiBizApp.gContext).setContentTitle(paramCharSequence1).setSmallIcon(R.drawable.notification_icon).setLargeIcon(BitmapFactory.decodeResource(KiwiBizApp.gContext.getResources(), R.drawable.action_bar_logo)).setContentText(paramCharSequence2).setAutoCancel(true).setWhen(System.currentTimeMillis()).setTicker(paramCharSequence1);
    // Both hour bounds are inclusive, so any minute of hour 22 still qualifies.
    int i = Calendar.getInstance().get(11);
    // between 8 and 22 o'clock, and at most once per interval
    if ((8 <= i) && (i <= 22) && (System.currentTimeMillis() - lastReminderTime > reminderIntervalMs))
    {
      // Stamped only when defaults are applied, so the interval counts from the last notice that
      // actually got them.
      lastReminderTime = System.currentTimeMillis();
      localBuilder.setDefaults(1);
    }
    // A count of 0 or below leaves the number unset.
    if (paramInt > 0)
      localBuilder.setNumber(paramInt);
    localBuilder.setContentIntent(paramPendingIntent);
    ((NotificationManager)KiwiBizApp.gContext.getSystemService("notification")).notify(paramNotificationSlot.slot, localBuilder.build());
    releaseWakeLock();
  }

  public static void postNotification(CharSequence paramCharSequence1, CharSequence paramCharSequence2, NotificationSlot paramNotificationSlot, int paramInt, Intent paramIntent, boolean paramBoolean)
  {
    acquireWakeLock();
    NotificationCompat.Builder localBuilder = new NotificationCompat.Builder(KiwiBizApp.gContext).setContentTitle(paramCharSequence1).setSmallIcon(R.drawable.notification_icon).setLargeIcon(BitmapFactory.decodeResource(KiwiBizApp.gContext.getResources(), R.drawable.action_bar_logo)).setContentText(paramCharSequence2).setAutoCancel(true).setWhen(System.currentTimeMillis()).setTicker(paramCharSequence1);
    int i = Calendar.getInstance().get(11);
    // only between 8 and 22 o'clock
    if ((8 <= i) && (i <= 22))
      localBuilder.setDefaults(1);
    if (paramInt > 0)
      localBuilder.setNumber(paramInt);
    if (paramIntent != null)
    {
      // paramBoolean chooses a broadcast PendingIntent, which showUpdateNotice needs for its
      // action, or an activity one. A null Intent leaves the notice with no content action.
      PendingIntent localPendingIntent = paramBoolean ? PendingIntent.getBroadcast(KiwiBizApp.gContext, 0, paramIntent, 268435456) : PendingIntent.getActivity(KiwiBizApp.gContext, 0, paramIntent, 268435456);
      localBuilder.setContentIntent(localPendingIntent);
    }
    ((NotificationManager)KiwiBizApp.gContext.getSystemService("notification")).notify(paramNotificationSlot.slot, localBuilder.build());
    releaseWakeLock();
  }

  public static void cancelAll2()
  {
    ((NotificationManager)KiwiBizApp.gContext.getSystemService("notification")).cancelAll();
  }

  public static void cancelUpdateNotice()
  {
    cancelSlot(3);
  }

  public static void cancelMessageNotice()
  {
    cancelSlot(4);
  }

  public static void cancelSlot(int paramInt)
  {
    ((NotificationManager)KiwiBizApp.gContext.getSystemService("notification")).cancel(paramInt);
  }

  public static class NotificationSlot
  {
    private int slot = 5;

    private NotificationSlot()
    {
      // Replaces the field initializer's value with the next counter id. The constructor is
      // private, so slots are only created inside Notifier, for example through newSlot.
      this.slot = Notifier.nextSlot;
      Notifier.nextSlot++;
    }

    public int getSlot()
    {
      return this.slot;
    }
  }
}
