/*
 * Opens the app as the launcher would and checks the home screen's buttons and banner, and that
 * the reminder notification channel is registered. It then launches home a second time to check
 * that exactly one daily alarm is armed for 10:00. The home class is found from the package's
 * launcher entry rather than named, and a screenshot is written only when the homeScreenshot
 * system property is set.
 */
package com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudaisy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void launcherOpensHomeRegistersChannelAndArmsOneDailyAlarm() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(launch, 0);
        // Exactly one launcher activity must be declared in the package.
        assertEquals(1, launchers.size());
        Class<? extends Activity> home = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);

        Activity activity = Robolectric.buildActivity(home, launch).setup().get();
        for (int id : new int[]{R.id.btReadUrdu, R.id.btReadEnglish, R.id.btWazaifs, R.id.btListenRead,
                R.id.btListenOnly, R.id.btQuran, R.id.btYaseen, R.id.btShare})
            assertTrue(activity.findViewById(id).isShown());
        assertNotNull(((ImageView) activity.findViewById(R.id.ivBanner)).getDrawable());
        assertNotNull(context.getSystemService(NotificationManager.class).getNotificationChannel("waqiah_channelID"));
        // The property holds the path to write a PNG of the drawn home window; the quality of 100
        // has no effect on lossless PNG.
        String screenshot = System.getProperty("homeScreenshot");
        if (screenshot != null) {
            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(screenshot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }

        // A second launch must not add an alarm, so the count below stays at one.
        Robolectric.buildActivity(home, launch).setup();
        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The trigger time is read in the default time zone.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(10, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        long ahead = alarm.getTriggerAtMs() - System.currentTimeMillis();
        // The trigger must be ahead of now and at most a day away. For example, run at 11:00, the
        // next trigger is tomorrow at 10:00, 23 hours ahead.
        assertTrue(ahead > 0 && ahead <= AlarmManager.INTERVAL_DAY);
    }
}
