/*
 * Robolectric tests of the Start reader screen and its page view. They cover the Urdu and English
 * pages in the pager and the resume point stored after reading, plus the store links. They also
 * cover listen-and-read playback through the shared AudioPlaybackHolder.player and page turns at
 * set playback times. Two more checks: the player across a recreate, and TouchImageView zoom and
 * pan driven by hand-built MotionEvents. Pages are reached by setting the pager item and idling
 * the main looper, and fragments are found by their pageNumber.
 */
package com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudaisy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;


@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    @Test
    public void readUrduShowsEveryPageFromPageTwelve() {
        Start start = Screens.open(Start.class, Screens.tapStarts(Screens.home(), R.id.btReadUrdu));
        assertEquals("Urdu", start.prefs.getString("language", ""));
        assertEveryPageShown(start, "");
        // After the pages were shown, pg3.txt must exist in the app's private files.
        assertTrue(start.getFileStreamPath("pg3.txt").exists());

        // Label and target both follow the parity of start.hour, so the test holds at any hour.
        assertEquals(start.hour % 2 == 0 ? "Read Manzil" : "500+ Masnoon Duain", start.manzilButton.getText());
        assertTrue(Screens.tapStarts(start, R.id.btnManzil).getDataString().contains(start.hour % 2 == 0 ? "islam.manzil" : "masnoon.duain"));
        assertTrue(Screens.tapStarts(start, R.id.adsArea).getDataString().contains("urdu.calendar.islamic.saudi"));
        start.onBackPressed();
        assertTrue(start.isFinishing());
    }

    @Test
    public void readEnglishShowsTheEnglishPages() {
        Start start = Screens.open(Start.class, Screens.tapStarts(Screens.home(), R.id.btReadEnglish));
        assertEquals("English", start.prefs.getString("language", ""));
        assertEveryPageShown(start, "_eng");
        assertTrue(start.getFileStreamPath("pg1_eng.txt").exists());
        assertTrue(Screens.tapStarts(start, R.id.btnYaseen).getDataString().contains(start.hour % 2 == 0 ? "darood" : "asmaulhusna"));
    }

    /** Pages 12 and 11 (and 10 in Urdu) are the decoded assets, the others their drawables. */
    private void assertEveryPageShown(Start start, String suffix) {
        // Twelve items, opening on the last one. For item i, the fragment's pageNumber is i + 1
        // and the page checked is 12 - i, so item 11 is fragment 12 showing pg1.
        assertEquals(12, start.pager.getAdapter().getCount());
        assertEquals(11, start.pager.getCurrentItem());
        for (int item = 11; item >= 0; item--) {
            start.pager.setCurrentItem(item, false);
            // Idling lets the pager create the fragment and its view for the item just selected.
            shadowOf(Looper.getMainLooper()).idle();
            Drawable image = ((ImageView) pageView(start, item + 1)).getDrawable();
            int page = 12 - item;
            // Decoded pages come back as 240-pixel-wide bitmaps, while the rest must come from the
            // matching pg drawable, with the _eng suffix in English.
            if (page <= 2 || page == 3 && suffix.isEmpty())
                assertEquals(240, ((BitmapDrawable) image).getBitmap().getWidth());
            else
                assertEquals(start.getResources().getIdentifier("pg" + page + suffix, "drawable", start.getPackageName()),
                        shadowOf(image).getCreatedFromResId());
        }
        // The walk ends on item 0, and the stored resume value is "1".
        assertEquals("1", start.prefs.getString("resume", ""));
    }

    /**
     * Looks up the shown fragment with this pageNumber and a view. Every fragment is cast to
     * PageFragment, and a missing page fails with an AssertionError.
     */
    private View pageView(Start start, int pageNumber) {
        for (Fragment fragment : start.getSupportFragmentManager().getFragments())
            if (((PageFragment) fragment).pageNumber == pageNumber && fragment.getView() != null)
                return fragment.getView();
        throw new AssertionError("page " + pageNumber + " not shown");
    }

    @Test
    public void listenAndReadPlaysOneStartWithItsControls() {
        // 20 minutes gives the expected total of 00:20:00.
        Screens.recordingsLast(20 * 60 * 1000);
        Start start = Screens.open(Start.class, Screens.tapStarts(Screens.home(), R.id.btListenRead));
        assertEquals(View.VISIBLE, start.controlsBar.getVisibility());
        assertEquals(R.raw.waqia_basit, shadowOf(AudioPlaybackHolder.player).getSourceResId());
        assertTrue(AudioPlaybackHolder.player.isPlaying());

        Screens.wait(2);
        assertEquals("00:20:00", ((TextView) start.findViewById(R.id.totalTime)).getText().toString());
        int progress = ((SeekBar) start.findViewById(R.id.seekBar)).getProgress();
        // Progress may be anywhere from 1000 to just under 3000 ms after two seconds. The current
        // time is checked against whatever progress shows, for example 2400 gives 00:00:02.
        assertTrue(progress >= 1000 && progress < 3000);
        assertEquals("00:00:0" + progress / 1000, ((TextView) start.findViewById(R.id.currentTime)).getText().toString());

        start.pauseButton.performClick();
        assertEquals(R.drawable.ic_action_play, shadowOf(start.pauseButton.getDrawable()).getCreatedFromResId());
        assertTrue(!AudioPlaybackHolder.player.isPlaying());
        start.pauseButton.performClick();
        assertEquals(R.drawable.ic_action_pause, shadowOf(start.pauseButton.getDrawable()).getCreatedFromResId());
        assertTrue(AudioPlaybackHolder.player.isPlaying());

        start.onBackPressed();
        // Back only stops the shared player, leaving it STOPPED rather than released, and returns
        // to home.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(AudioPlaybackHolder.player).getState());
        assertEquals(MainActivity.class.getName(), Screens.onlyStarted(start).getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void pageTurnsBackAtTheListedPlaybackTimes() {
        Screens.recordingsLast(20 * 60 * 1000);
        Start start = Screens.open(Start.class, Screens.tapStarts(Screens.home(), R.id.btListenRead));
        // After 14 s of playback the first page, 12, is still shown.
        Screens.wait(14);
        assertEquals(12, start.currentPage);
        Screens.wait(1);
        start.pauseButton.performClick();
        // One more second of play and then a paused wait: by now the page has turned to 11 and
        // stays there while paused.
        Screens.wait(5);
        assertEquals(11, start.currentPage);
        start.pauseButton.performClick();
        // About 61 more seconds of play moves to page 10, and the pager follows to item 10.
        Screens.wait(61);
        assertEquals(10, start.currentPage);
        assertEquals(10, start.pager.getCurrentItem());
    }

    @Test
    public void recreatedStartLeavesOnePlayerPlayingUntilItCloses() {
        Screens.recordingsLast(60 * 1000);
        ActivityController<Start> controller = Robolectric.buildActivity(Start.class,
                Screens.tapStarts(Screens.home(), R.id.btListenRead)).setup();
        android.media.MediaPlayer first = AudioPlaybackHolder.player;
        Start old = controller.get();
        controller.recreate();
        // Recreating removes the old activity's update task and releases its player (END), while a
        // new player in the holder keeps playing.
        assertFalse(old.handler.hasCallbacks(old.updateTask));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(AudioPlaybackHolder.player.isPlaying());
        controller.pause().stop().destroy();
        // Closing the last screen stops that player without releasing it.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(AudioPlaybackHolder.player).getState());
    }

    @Test
    public void pagePinchZoomsAndADragPansWithinThePage() {
        // A 500 by 500 image in a 1000 by 1000 view fits at scale 2. With no zoom the translation
        // is 0 and the bound width * (1 - 1) is 0, so the page cannot scroll.
        TouchImageView page = new TouchImageView(RuntimeEnvironment.getApplication(), null);
        page.setImageBitmap(Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888));
        page.layout(0, 0, 1000, 1000);
        assertFalse(page.canScrollHorizontally(1));

        touch(page, MotionEvent.ACTION_DOWN, 400);
        // Second finger down at 600, its pointer index shifted into the action.
        touch(page, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 400, 600);
        // The fingers spread from a 200 span to 2000 around x 500. The zoom is clamped at 4, so
        // the image matrix scale is 2 * 4 = 8. Zooming about x 500 leaves a translation of 500 *
        // (1 - 4) = -1500, inside the -3000 to 0 range, so both directions can scroll.
        for (int spread = 100; spread <= 1000; spread += 100)
            touch(page, MotionEvent.ACTION_MOVE, 500 - spread, 500 + spread);
        float[] zoomed = new float[9];
        page.getImageMatrix().getValues(zoomed);
        assertEquals(8, zoomed[Matrix.MSCALE_X], 0.01);
        assertTrue(page.canScrollHorizontally(1) && page.canScrollHorizontally(-1));

        // A fresh single-finger down at 500 sets the drag's start point.
        touch(page, MotionEvent.ACTION_DOWN, 500);
        // The drag adds 4500 to the translation, which clamps at 0. The fit translation is also 0
        // for a square image in a square view, so MTRANS_X is 0 and the page cannot scroll left.
        for (int x = 600; x <= 5000; x += 100)
            touch(page, MotionEvent.ACTION_MOVE, x);
        float[] panned = new float[9];
        page.getImageMatrix().getValues(panned);
        assertEquals(0, panned[Matrix.MTRANS_X], 0.01);
        assertFalse(page.canScrollHorizontally(-1));
    }

    /** One event of fingers at these x on the line y = 500. */
    private static void touch(View view, int action, int... xs) {
        // Pointer ids run 0, 1, ... in the order given, and every event has time 0. onTouchEvent
        // is called directly, skipping view dispatch.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 500;
        }
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
