package com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudais;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** What the tests do as a user would: open a screen from home, tap, wait. */
final class Screens {

    /** Recordings of this length, as a device would report them. */
    static void recordingsLast(int durationMs) {
        // Applies to every player created afterwards, whatever its source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    static MainActivity home() {
        // setup takes the activity through create, start and resume, with its views laid out.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the view and returns the one activity that the tap starts. */
    static Intent tapStarts(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        return onlyStarted(activity);
    }

    static Intent onlyStarted(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        // Fails if the tap started a second activity as well.
        assertNull(shadowOf(activity).getNextStartedActivity());
        return started;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void wait(int seconds) {
        // Advances the main looper clock and runs whatever falls due; wait(0) runs only what is
        // due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
