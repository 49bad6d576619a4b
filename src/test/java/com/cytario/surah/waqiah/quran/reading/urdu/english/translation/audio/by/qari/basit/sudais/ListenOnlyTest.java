/*
 * Robolectric tests of the listen-only player screen. They cover choosing a reciter from home, the
 * shown times, seeking, pause and play, the links to other screens, and releasing the player on
 * back and at the end. Recording length comes from Screens.recordingsLast, and time passes only
 * through Screens.wait on the main looper's clock. The private fields mediaPlayer, handler and
 * updateTask are read by reflection under those names, so renaming them in the activity breaks
 * these tests.
 */
package com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudaisy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ListenOnlyTest {

    /**
     * Taps listen-only on home and picks a list item. The choice must close the dialog, start
     * exactly one activity and store the item under audioindex; the -1 default makes a missing
     * write fail. The player screen is then opened with the started intent.
     */
    private URLMediaPlayerActivity chooseReciter(int item) {
        MainActivity home = Screens.home();
        home.findViewById(R.id.btListenOnly).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        chooser.getListView().performItemClick(null, item, item);
        assertFalse(chooser.isShowing());
        Intent player = Screens.onlyStarted(home);
        assertEquals(item, home.preferences.getInt("audioindex", -1));
        return Screens.open(URLMediaPlayerActivity.class, player);
    }

    private static MediaPlayer player(URLMediaPlayerActivity activity) {
        return ReflectionHelpers.getField(activity, "mediaPlayer");
    }

    @Test
    public void chosenReciterPlaysWithItsNameAndTimes() {
        Screens.recordingsLast(90 * 1000);
        // Forgets dialogs recorded before this point, so the loop below checks only dialogs shown
        // from here on, the chooser included.
        ShadowDialog.reset();
        URLMediaPlayerActivity activity = chooseReciter(1);
        assertEquals(R.raw.waqia_sudais, shadowOf(player(activity)).getSourceResId());
        assertTrue(player(activity).isPlaying());
        assertEquals("Abdur Rahman Sudais", ((TextView) activity.findViewById(R.id.now_playing_text)).getText().toString());
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            assertFalse(dialog.isShowing());

        // After 2 s of a 90 s recording the labels must read 00:01:30 and 00:00:02, in hours,
        // minutes and seconds.
        Screens.wait(2);
        assertEquals("00:01:30", ((TextView) activity.findViewById(R.id.totalTime)).getText().toString());
        assertEquals("00:00:02", ((TextView) activity.findViewById(R.id.currentTime)).getText().toString());
        // Calls the seek bar's listener directly with fromUser true, as a drag would, and a
        // progress of 60000 read as milliseconds. The following wait(0) lets the shadow finish the
        // seek before the position is read.
        shadowOf((SeekBar) activity.findViewById(R.id.seekBar)).getOnSeekBarChangeListener().onProgressChanged(null, 60000, true);
        Screens.wait(0);
        assertEquals(60000, player(activity).getCurrentPosition());

        // Pause swaps the button icon to play; the separate Play button resumes playback.
        activity.pauseButton.performClick();
        assertFalse(player(activity).isPlaying());
        assertEquals(R.drawable.ic_action_play, shadowOf(activity.pauseButton.getDrawable()).getCreatedFromResId());
        labelled(activity, "Play").performClick();
        assertTrue(player(activity).isPlaying());
        assertTrue(Screens.tapStarts(activity, R.id.btnSaudiCal).getDataString().contains("urdu.calendar.islamic.saudi"));
        assertEquals(Quran.class.getName(), Screens.tapStarts(activity, R.id.btnYaseen).getComponent().getClassName());

        // The player is kept before back, because back is expected to release it and leave it in
        // END.
        MediaPlayer played = player(activity);
        activity.onBackPressed();
        assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.END, shadowOf(played).getState());
        assertTrue(activity.isFinishing());
    }

    /**
     * On a 10 s recording, -5s at 2 s clamps to 0 rather than -3000, and +5s at 8000 clamps to
     * 10000 rather than 13000. Stop rewinds to 0 and stops playback.
     */
    @Test
    public void seekButtonsStopAtBothEndsAndStopRewinds() {
        Screens.recordingsLast(10 * 1000);
        URLMediaPlayerActivity activity = Screens.open(URLMediaPlayerActivity.class, new Intent());
        Screens.wait(2);
        labelled(activity, "-5s").performClick();
        Screens.wait(0);
        assertEquals(0, player(activity).getCurrentPosition());
        player(activity).seekTo(8000);
        Screens.wait(0);
        labelled(activity, "+5s").performClick();
        Screens.wait(0);
        assertEquals(10000, player(activity).getCurrentPosition());
        labelled(activity, "Stop").performClick();
        Screens.wait(0);
        assertEquals(0, player(activity).getCurrentPosition());
        assertFalse(player(activity).isPlaying());
    }

    @Test
    public void endOfTheRecitationClosesTheScreenAndReleasesThePlayer() {
        Screens.recordingsLast(5 * 1000);
        ActivityController<URLMediaPlayerActivity> controller = Robolectric.buildActivity(URLMediaPlayerActivity.class).setup();
        URLMediaPlayerActivity activity = controller.get();
        MediaPlayer played = player(activity);
        // With 5 s of audio the screen is still open at 4 s and finishing by 6 s, once playback
        // completed.
        Screens.wait(4);
        assertFalse(activity.isFinishing());
        Screens.wait(2);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.END, shadowOf(played).getState());
        // After destroy no update task may stay queued on the handler.
        assertFalse(((android.os.Handler) ReflectionHelpers.getField(activity, "handler")).hasCallbacks(ReflectionHelpers.getField(activity, "updateTask")));
    }

    /** The button of activity_media_player that shows this label (bound with android:onClick). */
    private static Button labelled(URLMediaPlayerActivity activity, String label) {
        // findViewsWithText matches text that contains the label, ignoring case, so requiring
        // exactly one match guards against a label such as Play also matching another button.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        return (Button) found.get(0);
    }
}
