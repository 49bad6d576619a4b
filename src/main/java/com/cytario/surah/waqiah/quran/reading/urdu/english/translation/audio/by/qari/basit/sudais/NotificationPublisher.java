/*
 * Receives the daily alarm broadcast and posts a notification that reopens MainActivity when
 * tapped. onReceive posts a Notification handed over in the intent extra if one is present.
 * Otherwise it builds one whose title and text depend on the day of the month read when this
 * receiver object was constructed. The built notification uses the waqiah_channelID channel, which
 * NotificationSchedulerApplication registers on API 26 and later.
 */
package com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudais;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudaisy.R;

import java.util.Calendar;

public class NotificationPublisher extends BroadcastReceiver {

    /**
     * Key shared with MainActivity.buildPendingIntent; both sides must use the same string for a
     * prebuilt notification to be found.
     */
    public static String notificationExtraKey = "waqiahnotification";
    Calendar calendar;
    String dayOfMonthText, bigText = null, notificationTitle,
            notificationText;

    /**
     * The day of month (1 to 31) is captured here as text, once for each object, and compared as a
     * string in buildNotification.
     */
    public NotificationPublisher() {
        calendar = Calendar.getInstance();
        dayOfMonthText = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Each day from 1 to 31 falls in exactly one branch, so the title and text are always set.
     * Days 1 to 7, 11 to 17 and 21 to 27 are grouped by last digit, and days 8, 9, 10, 18, 19, 20,
     * 28, 29, 30 and 31 are spread across the groups; for example day 18 takes the first branch
     * and day 8 the third.
     */
    private Notification buildNotification(Context context) {
        if (dayOfMonthText.equals("1") || dayOfMonthText.equals("11") || dayOfMonthText.equals("21") || dayOfMonthText.equals("18")) {
            notificationTitle = "Surah Waqiah - سورہ واقعہ کا خاص وظیفہ";
            notificationText = "فقر وفاقہ اور محتاجی سے بچاؤ اور رذق میں اضافہ کے لیے وظیفہ- ابھی پڑھیں۔ یہاں کلک کریں۔";
        } else if (dayOfMonthText.equals("2") || dayOfMonthText.equals("12") || dayOfMonthText.equals("22") || dayOfMonthText.equals("19")) {
            notificationTitle = "Surah Waqiah - سورہ واقعہ سے مشکلات کا حل";
            notificationText = "عمل برائے مشکلات و پریشانی. ابھی پڑھیں۔ یہاں کلک کریں۔ ";
        } else if (dayOfMonthText.equals("3") || dayOfMonthText.equals("13") || dayOfMonthText.equals("23") || dayOfMonthText.equals("8") || dayOfMonthText.equals("20")) {
            notificationTitle = "Surah Waqiah - سورہ واقعہ سے مشکلات کا حل";
            notificationText = "عذاب قبر سے نجات کا وظیفہ- ابھی پڑھیں۔ یہاں کلک کریں۔ ";
        } else if (dayOfMonthText.equals("4") || dayOfMonthText.equals("14") || dayOfMonthText.equals("24") || dayOfMonthText.equals("28") || dayOfMonthText.equals("9")) {
            notificationTitle = "Surah Waqiah - سورہ واقعہ سے مشکلات کا حل";
            notificationText = "تونگری اور مال دار ہونے کا خاص وظیفہ. ابھی پڑھیں۔ یہاں کلک کریں۔";
        } else if (dayOfMonthText.equals("5") || dayOfMonthText.equals("15") || dayOfMonthText.equals("25") || dayOfMonthText.equals("29") || dayOfMonthText.equals("10")) {
            notificationTitle = "Surah Waqiah - سورہ واقعہ کا خاص وظیفہ";
            notificationText = "سورہ واقعہ سے ہر مشکل، پریشانی اور رکاوٹ کا حل. ابھی پڑھیں۔ یہاں کلک کریں۔ ";
        } else if (dayOfMonthText.equals("6") || dayOfMonthText.equals("16") || dayOfMonthText.equals("26") || dayOfMonthText.equals("31")) {
            notificationTitle = "Surah Waqiah - سورہ واقعہ کا خاص وظیفہ";
            notificationText = "بے روذگاری سے اور رذق میں برکت کا خاص وظیفہ. ابھی پڑھیں۔ یہاں کلک کریں۔";
        } else if (dayOfMonthText.equals("7") || dayOfMonthText.equals("17") || dayOfMonthText.equals("27") || dayOfMonthText.equals("30")) {
            notificationTitle = "Surah Waqiah - سورہ واقعہ سے مشکلات کا حل";
            notificationText = "ہر مقصد میں کامیابی اور ہر حاجت پوری کرنے کا عمل. ابھی پڑھیں۔ یہاں کلک کریں۔";
        }
        // NEW_TASK is needed to start an activity from a receiver context, and CLEAR_TASK
        // alongside it drops any existing task, so MainActivity opens as a fresh root.
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        // The channel id must match the one created in NotificationSchedulerApplication, and
        // setAutoCancel removes the notification once it is tapped.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "waqiah_channelID")
                .setSmallIcon(R.drawable.waqia_logoo)
                .setContentTitle(notificationTitle)
                .setContentText(notificationText)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(bigText))
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true);
        return mBuilder.build();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        // MainActivity's alarm passes null to buildPendingIntent, so its broadcast carries no
        // extra and takes the build path.
        if (intent.hasExtra(notificationExtraKey))
            notification = intent.getParcelableExtra(notificationExtraKey);
        else
            notification = buildNotification(context);
        // The id is the current time in milliseconds narrowed to int, so separate firings normally
        // get different ids and each notification stays in the shade instead of replacing the
        // previous one.
        notificationManager.notify((int) System.currentTimeMillis(), notification);
    }
}
