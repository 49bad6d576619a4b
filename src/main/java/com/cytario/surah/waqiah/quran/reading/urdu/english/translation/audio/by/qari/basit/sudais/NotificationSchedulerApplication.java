/*
 * Registers the waqiah_channelID notification channel when the app process starts, before any
 * activity or receiver runs, so NotificationPublisher's notifications have a channel on API 26 and
 * later; earlier versions have no channels and skip this step.
 */
package com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudais;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudaisy.R;

public class NotificationSchedulerApplication extends Application
{

    private void createNotificationChannel() {
        // Create the NotificationChannel, only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // The id must equal the one passed to NotificationCompat.Builder in
            // NotificationPublisher. Re-creating an existing channel on every start does not reset
            // the user's settings for it.
            NotificationChannel channel = new NotificationChannel("waqiah_channelID", name, importance);
            channel.setDescription(description);
            // Register the channel with the system
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
    @Override
    public void onCreate()
    {
        super.onCreate();
        createNotificationChannel();
    }
}
