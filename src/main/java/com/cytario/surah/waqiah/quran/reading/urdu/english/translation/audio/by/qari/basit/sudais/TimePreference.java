/*
 * Converts a time of day, stored as minutes since midnight, into a Calendar for today at that hour
 * and minute, with seconds zeroed.
 */
package com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudais;

import android.preference.DialogPreference;

import java.util.Calendar;

public class TimePreference extends DialogPreference {
  
  private static int hourOf(int time) {
    return time / 60;
  }
 
  private static int minuteOf(int time) {
    return time % 60;
  }
 
  /**
   * For example, 450 gives hour 7 and minute 30, so the result is today at 07:30:00. Milliseconds
   * keep the current time's value.
   */
  public static Calendar toCalendar(int timeOfDay) {
    Calendar calendar = Calendar.getInstance();

    calendar.set(Calendar.HOUR_OF_DAY, hourOf(timeOfDay));
    calendar.set(Calendar.MINUTE, minuteOf(timeOfDay));
    calendar.set(Calendar.SECOND, 0);
 
   return calendar;
  }

  protected TimePreference() {
    super(null);
  }
}
