/*
 * Robolectric tests of the wazaif screen and the read Quran screen. On the wazaif screen they
 * cover the list of twelve, switching between the list and reading layouts, and the next and prev
 * limits. They also cover back and up, and a button whose target follows its label. Each Quran
 * tile must open its own store listing, and up closes that screen. The wazaif screen is always
 * opened from home's button, as a user would reach it.
 */
package com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudaisy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class WazaifQuranTest {

    private static DuaOfDay wazaif() {
        return Screens.open(DuaOfDay.class, Screens.tapStarts(Screens.home(), R.id.btWazaifs));
    }

    private static String title(DuaOfDay screen) {
        return screen.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void wazaifListsTwelveAndShowsTheOneTapped() {
        DuaOfDay screen = wazaif();
        assertEquals("Waqiah Wazaifs", title(screen));
        assertEquals(12, screen.itemsListView.getAdapter().getCount());
        // List positions start at 0, so position 1 is the item numbered 2-, with English and Urdu
        // on separate lines.
        assertEquals("2-   Protection from poverty\nفقر و فاقہ سے بچاؤ", screen.itemsListView.getAdapter().getItem(1));
        // The ad's target follows the parity of hourOfDay.
        assertTrue(Screens.tapStarts(screen, R.id.adsAreaListView).getDataString().contains(screen.hourOfDay % 2 == 0 ? "asmaulhusna" : "islam.manzil"));
        assertTrue(Screens.tapStarts(screen, R.id.btnWaqiaWazaif).getDataString().contains("easywaystoearnmoney"));
        assertTrue(Screens.tapStarts(screen, R.id.btnMuzWazaif).getDataString().contains("daily.messages"));

        // Tapping position 1 opens Wazifa 2 and swaps the list layout for the reading one.
        screen.itemsListView.performItemClick(null, 1, 1);
        assertEquals("Wazifa 2", title(screen));
        assertEquals(View.VISIBLE, screen.readLayout.getVisibility());
        assertEquals(View.GONE, screen.selectionLayout.getVisibility());
        // The array dua2 holds, in order, the English heading, the Urdu heading, the Urdu text and
        // the English text.
        String[] dua = screen.getResources().getStringArray(R.array.dua2);
        assertEquals(dua[0], screen.headingEnglish.getText().toString());
        assertEquals(dua[1], screen.headingUrdu.getText().toString());
        assertEquals(dua[2], screen.urduText.getText().toString());
        assertEquals(dua[3], screen.englishText.getText().toString());
        assertNotNull(screen.arabicText.getTypeface());
    }

    @Test
    public void nextStopsAtTwelveAndPrevAtOne() {
        DuaOfDay screen = wazaif();
        // Starts at position 10 (Wazifa 11); two nexts must stop at 12. After returning to the
        // list, position 1 with two prevs must stop at 1.
        screen.itemsListView.performItemClick(null, 10, 10);
        screen.nextButton.performClick();
        screen.nextButton.performClick();
        assertEquals("Wazifa 12", title(screen));
        screen.onBackPressed();
        screen.itemsListView.performItemClick(null, 1, 1);
        screen.prevButton.performClick();
        screen.prevButton.performClick();
        assertEquals("Wazifa 1", title(screen));
    }

    @Test
    public void backAndUpGoToTheListWithItsAdThenClose() {
        DuaOfDay screen = wazaif();
        screen.itemsListView.performItemClick(null, 0, 0);
        // The ad image is hidden while reading and shown again on return to the list.
        assertEquals(View.GONE, screen.adImage.getVisibility());
        screen.onBackPressed();
        assertEquals("Waqiah Wazaifs", title(screen));
        assertEquals(View.VISIBLE, screen.selectionLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.adImage.getVisibility());
        // Back from reading returns to the list without finishing the screen.
        assertFalse(screen.isFinishing());
        screen.itemsListView.performItemClick(null, 0, 0);
        // Up does the same as back from reading and reports the item handled.
        assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals(View.VISIBLE, screen.adImage.getVisibility());
        screen.onBackPressed();
        // Back from the list finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void yaseenButtonActsOnItsLabel() {
        DuaOfDay screen = wazaif();
        // The button acts on its current text, so setting the label alone switches what a tap
        // opens.
        screen.yaseenButton.setText("Calendar 2020");
        assertTrue(Screens.tapStarts(screen, R.id.btnYaseen).getDataString().contains("urducalendar2018"));
        screen.yaseenButton.setText("Listen Quran");
        assertEquals(Quran.class.getName(), Screens.tapStarts(screen, R.id.btnYaseen).getComponent().getClassName());
        screen.yaseenButton.setText("Daily Status");
        assertTrue(Screens.tapStarts(screen, R.id.btnYaseen).getDataString().contains("daily.messages"));
    }

    @Test
    public void readQuranOpensAStoreListingPerTileAndUpCloses() {
        Quran quran = Screens.open(Quran.class, Screens.tapStarts(Screens.home(), R.id.btQuran));
        assertEquals("Read Quran", quran.getSupportActionBar().getTitle());
        // The action bar must show the up arrow, checked as a bit of the display options.
        assertTrue((quran.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        Set<String> listings = new HashSet<>();
        for (int id : new int[]{R.id.ivYaseen, R.id.ivRahman, R.id.ivMulk, R.id.ivBaqarah, R.id.ivMuzammil, R.id.ivWaqiah,
                R.id.ivManzil, R.id.ivKahf, R.id.ivPara1, R.id.ivPara30, R.id.btnFullQuran, R.id.btnNoorani}) {
            Intent listing = Screens.tapStarts(quran, id);
            assertEquals(Intent.ACTION_VIEW, listing.getAction());
            assertTrue(listing.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
            listings.add(listing.getDataString());
        }
        // Twelve tiles must give twelve distinct listings; the set drops duplicates, so any two
        // tiles sharing a listing fail.
        assertEquals(12, listings.size());
        assertTrue(quran.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(quran.isFinishing());
    }
}
