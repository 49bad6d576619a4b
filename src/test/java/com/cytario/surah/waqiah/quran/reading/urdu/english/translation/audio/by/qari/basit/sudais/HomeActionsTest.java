/*
 * Robolectric tests that drive the home screen through the Screens helpers and check what each
 * action leads to. They cover the intents started by the listing, share and banner buttons, the
 * rating dialog that back opens, the daily alarm and the reminder it posts, and the ad views on
 * three screens. Every test builds its own home activity. Notifications pile up in the shadow
 * NotificationManager within a test, so helpers read the newest one rather than assuming only one
 * was posted.
 */
package com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudaisy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActionsTest {

    /**
     * The application context is the one the activities use, so the alarm and notification service
     * shadows read here are the ones they write to.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void homeLinksOpenTheirListingsAndShare() {
        MainActivity home = Screens.home();
        // tapStarts fails unless the tap starts exactly one activity, so each button is checked on
        // its own.
        assertTrue(Screens.tapStarts(home, R.id.btYaseen).getDataString().endsWith("id=com.example.islam.manzil"));
        // The share button starts a chooser; the send intent it wraps sits under EXTRA_INTENT and
        // must carry text with a store listing link.
        Intent chooser = Screens.tapStarts(home, R.id.btShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
        // The expected banner target is picked from the parity of home.currentHour. For example,
        // hour 14 expects the first listing and hour 15 the second, so the test passes whatever
        // the clock reads.
        assertTrue(Screens.tapStarts(home, R.id.ivBanner).getDataString().contains(home.currentHour % 2 == 0 ? "saudi.english.calendar" : "urducalendar2018"));
    }

    /**
     * Opens the rating dialog with back and checks that the yes and no buttons stay hidden until a
     * rating is set. It then returns the dialog so the caller can press one of its buttons.
     * getLatestDialog gives the most recently shown dialog, so each call gets the fresh one.
     */
    private static AlertDialog rate(MainActivity home) {
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.btnYes).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btnNo).getVisibility());
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnYes).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnNo).getVisibility());
        return dialog;
    }

    @Test
    public void backAsksForARatingThenYesRatesOurAppsListsAndNoLeaves() {
        MainActivity home = Screens.home();
        // onlyStarted takes the started intent off the shadow's queue, so each later check sees
        // only the intent its own button started.
        rate(home).findViewById(R.id.btnYes).performClick();
        assertTrue(Screens.onlyStarted(home).getDataString().contains("details?id="));
        rate(home).findViewById(R.id.btnOurApps).performClick();
        assertTrue(Screens.onlyStarted(home).getDataString().contains("developer?id="));
        // No starts nothing and finishes home.
        rate(home).findViewById(R.id.btnNo).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void dailyAlarmPostsTheDaysReminderThatOpensHome() throws Exception {
        Screens.home();
        // The alarm home armed is fired by sending its PendingIntent, as the alarm manager would.
        PendingIntent alarm = shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation;
        alarm.send();
        // Idling the main looper lets the broadcast run before the notifications are read.
        Screens.wait(0);
        List<Notification> posted = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification reminder = posted.get(0);
        assertEquals("waqiah_channelID", reminder.getChannelId());
        assertNotNull(reminder.extras.getCharSequence(Notification.EXTRA_TITLE));
        Intent opens = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        // The flags must be exactly these two, so any extra flag fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, opens.getFlags());
    }

    /**
     * Sets the publisher's day text directly instead of using the real date, runs onReceive itself
     * and returns the newest notification. A receiver that posts nothing makes get(-1) throw.
     */
    private Notification postedOn(int day, Intent intent) {
        NotificationPublisher publisher = new NotificationPublisher();
        publisher.dayOfMonthText = String.valueOf(day);
        publisher.onReceive(context, intent);
        List<Notification> posted = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        return posted.get(posted.size() - 1);
    }

    @Test
    public void everyDayOfTheMonthHasItsTextAndThe31stSharesTheFewestDaysGroup() {
        for (int day = 1; day <= 31; day++) {
            Notification reminder = postedOn(day, new Intent());
            assertNotNull(reminder.extras.getCharSequence(Notification.EXTRA_TITLE));
            assertNotNull(reminder.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        // Day 31 is expected to reuse the same text as day 6.
        assertEquals(postedOn(6, new Intent()).extras.getCharSequence(Notification.EXTRA_TEXT),
                postedOn(31, new Intent()).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void aNotificationPassedInIsPostedAsItIs() {
        Notification given = new Notification.Builder(context, "waqiah_channelID").setContentTitle("given").build();
        // assertSame checks identity: the passed notification object itself must be posted, not a
        // copy or a rebuilt one.
        assertSame(given, postedOn(31, new Intent().putExtra(NotificationPublisher.notificationExtraKey, given)));
    }

    @Test
    public void adBannersTakeTheirRequests() {
        MainActivity home = Screens.home();
        assertEquals("Ad", ((TextView) Screens.open(Start.class, Screens.tapStarts(home, R.id.btReadUrdu)).findViewById(R.id.adView)).getText());
        assertEquals("Ad", ((TextView) Screens.open(DuaOfDay.class, Screens.tapStarts(home, R.id.btWazaifs)).findViewById(R.id.adView)).getText());
        // The player screen reads its recording's length as soon as it opens, so a length is set
        // before opening it.
        Screens.recordingsLast(1000);
        assertEquals("Ad", ((TextView) Screens.open(URLMediaPlayerActivity.class, new Intent()).findViewById(R.id.adView)).getText());
    }
}
