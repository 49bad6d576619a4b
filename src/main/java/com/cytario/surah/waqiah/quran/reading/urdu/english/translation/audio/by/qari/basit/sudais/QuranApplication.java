package com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudais;

import android.app.Application;

/**
 * This is a subclass of {@link Application} for this app.
 */
public class QuranApplication extends Application {
    /**
     * Empty hooks, callable without an instance.
     */
    public static void setUp() {
    }

    public static void tearDown() {
    }
}
