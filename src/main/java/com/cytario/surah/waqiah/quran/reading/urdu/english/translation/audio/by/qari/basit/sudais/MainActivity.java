/*
 * Runs the home screen, where each button stores a reading mode in the "AlWaqiah" preferences and
 * opens another screen, opens a store page, or offers a share chooser, all routed through the one
 * onClick switch. onCreate must run first because it inflates the layout, creates the preferences
 * editor that onClick writes through, and wires every listener. The banner image and the link it
 * opens both follow the parity of the hour read when the activity object is created. Back shows a
 * rating dialog instead of leaving, and each onCreate schedules a daily repeating alarm that wakes
 * NotificationPublisher.
 */
package com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudais;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudaisy.R;

import java.util.Calendar;

public class MainActivity extends Activity implements View.OnClickListener {
    Button readUrduButton, readEnglishButton, wazaifButton, listenReadButton, listenOnlyButton, quranButton,
            yaseenButton, shareButton;
    ImageView bannerImage;


    /**
     * Held in a field because the dialog's own button listeners must dismiss it after it has been
     * built.
     */
    AlertDialog rateDialog;
    Button rateYesButton, rateNoButton, ourAppsButton;
    Uri ourAppsUri;
    Intent ourAppsIntent;
    /**
     * Assigned only after the item listeners are attached, but those listeners read it only when
     * tapped, which is after show, so it is set by then.
     */
    AlertDialog audioChoiceDialog;
    SharedPreferences preferences;
    /**
     * Created in onCreate, and onClick commits through it, so clicks rely on onCreate having run.
     */
    SharedPreferences.Editor preferencesEditor;

    /**
     * Read once when the object is constructed, not on each click, so the banner image chosen in
     * onCreate and the link opened on tapping it agree even if the clock passes an hour boundary
     * meanwhile; range 0 to 23.
     */
    int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    /**
     * Set only in the banner branch of onClick, where the two parity branches cover every hour, so
     * it is non-null when the view intent is built.
     */
    Uri calendarAdUri=null;

    /**
     * Wraps a broadcast to NotificationPublisher and attaches a ready Notification only when one
     * is given. Request code 0 and the same target make every call resolve to the same
     * PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras instead of keeping stale ones.
     */
    private PendingIntent buildPendingIntent(Notification notification)
    {
        Intent intent = new Intent(this, NotificationPublisher.class);
        if (notification != null)
            intent.putExtra(NotificationPublisher.notificationExtraKey, notification);
        return PendingIntent.getBroadcast(this,  0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    /**
     * RTC_WAKEUP uses wall-clock time and wakes the device. setRepeating cancels any alarm already
     * set for an equal PendingIntent, so calling this again moves the one daily alarm instead of
     * adding a second.
     */
    private void scheduleRepeating(PendingIntent pendingIntent, Calendar calendar)
    {
        ((AlarmManager)getSystemService(ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                pendingIntent);
    }
    /**
     * Passing null means the broadcast carries no prebuilt notification, so NotificationPublisher
     * builds one when the alarm fires.
     */
    private void scheduleAlarm(Calendar calendar) {
        scheduleRepeating(buildPendingIntent(null), calendar);
    }
    /**
     * First firing is at the time TimePreference builds from 600, then every INTERVAL_DAY after
     * that.
     */
    public void scheduleDailyNotification() {
        // The 600 is handed to TimePreference unchanged, and this method only adjusts the date of
        // the result.
        Calendar calendar = TimePreference.toCalendar(600);
        // Move to tomorrow if today's time has already passed
        if (Calendar.getInstance().after(calendar))
            calendar.add(Calendar.DATE, 1);
        // Without the date bump above, a trigger time in the past would make AlarmManager fire
        // immediately on every launch.
        scheduleAlarm(calendar);
    }


    /**
     * Builds a fresh dialog from the rate_dialog layout on each call and overwrites the dialog and
     * button fields; it is reached only from onBackPressed. It is cancelable, so back or an
     * outside tap closes it and keeps the user in the app.
     */
    public void showRateDialog() {
        rateDialog = new AlertDialog.Builder(this).create();
        View dialogView = getLayoutInflater().inflate(R.layout.rate_dialog, null);
        rateDialog.setView(dialogView);
        rateDialog.setCancelable(true);
        rateYesButton = dialogView.findViewById(R.id.btnYes);
        rateYesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses the dialog before the store listing is opened through ACTION_VIEW.
                rateDialog.dismiss();
                Uri uri = Uri
                        .parse("https://play.google.com/store/apps/details?id=com.example.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudaisy&hl=en");
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(i);
            }
        });

        rateNoButton = dialogView.findViewById(R.id.btnNo);
        rateNoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This is the only way out of the app from here: finishAffinity on API 16 to 20,
                // and finishAndRemoveTask from 21 up, which also removes the task from recents.
                // Below API 16 neither branch runs and the dialog stays open.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                    finishAffinity();
                } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                }
            }
        });
        ourAppsButton = dialogView.findViewById(R.id.btnOurApps);
        ourAppsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ourAppsUri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer");
                ourAppsIntent = new Intent(Intent.ACTION_VIEW, ourAppsUri);
                startActivity(ourAppsIntent);
                rateDialog.dismiss();
            }
        });

        RatingBar rBar = dialogView.findViewById(R.id.ratingBar);
        // Layer 2 of a RatingBar's drawable is the filled-star progress layer (0 is the
        // background, 1 the secondary progress), and SRC_ATOP tints only its opaque pixels yellow.
        LayerDrawable stars = (LayerDrawable) rBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
        rBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Any rating change, by touch or from code, makes both buttons visible whatever
                // visibility the layout gave them.
                rateYesButton.setVisibility(View.VISIBLE);
                rateNoButton.setVisibility(View.VISIBLE);
            }
        });
        rateDialog.show();
    }
    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the activity on its own.
        showRateDialog();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Cases that break must assign intent for the single startActivity at the end; cases that
        // launch something themselves or show a dialog return early.
        switch (v.getId()) {
            case R.id.btReadUrdu:
                // commit writes synchronously, so the mode and language are stored before Start is
                // launched; the three Start buttons differ only in the language value (Urdu,
                // English or UrduAudio).
                preferencesEditor.putString("activityname", "Start");
                preferencesEditor.putString("language", "Urdu");
                preferencesEditor.commit();
                intent = new Intent(this, Start.class);
                break;
            case R.id.btReadEnglish:
                preferencesEditor.putString("activityname", "Start");
                preferencesEditor.putString("language", "English");
                preferencesEditor.commit();
                intent = new Intent(this, Start.class);
                break;
            case R.id.btWazaifs:
                intent = new Intent(this, DuaOfDay.class);
                break;
            case R.id.btListenRead:
                preferencesEditor.putString("activityname", "Start");
                preferencesEditor.putString("language", "UrduAudio");
                preferencesEditor.commit();
                intent = new Intent(this, Start.class);
                break;

            case R.id.btListenOnly:
                String[] audioItems = {"Qari Abdul Basit", "Abdul Rahman Al-Sudais"};
                AlertDialog.Builder audioAlertDialogBuilder = new AlertDialog.Builder(this);
                audioAlertDialogBuilder.setTitle("Select One");
                audioAlertDialogBuilder.setIcon(R.drawable.mulk_logo);
                // Item 0 starts checked. Tapping an item launches the player, stores the tapped
                // position (0 or 1) as audioindex and closes the dialog.
                audioAlertDialogBuilder.setSingleChoiceItems(audioItems, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent playerIntent = new Intent(MainActivity.this, URLMediaPlayerActivity.class);
                        startActivity(playerIntent);
                        preferencesEditor.putInt("audioindex", whichButton);
                        preferencesEditor.commit();
                        audioChoiceDialog.cancel();
                    }
                });
                // Yes can only be pressed before any item is tapped, because a tap closes the
                // dialog, so the checked item is still 0 and 0 is stored.
                audioAlertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent playerIntent = new Intent(MainActivity.this, URLMediaPlayerActivity.class);
                        startActivity(playerIntent);
                        preferencesEditor.putInt("audioindex", 0);
                        preferencesEditor.commit();
                        audioChoiceDialog.cancel();
                    }
                });
                audioChoiceDialog = audioAlertDialogBuilder.create();
                audioChoiceDialog.show();
                // Returns because the player is started from the dialog callbacks, not by the
                // common startActivity below.
                return;

            case R.id.btQuran:
                intent = new Intent(this, Quran.class);
                break;
            case R.id.btYaseen:
                Uri uri = Uri
                        .parse("https://play.google.com/store/apps/details?id=com.example.islam.manzil");
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(i);
                return;

            case R.id.btShare:
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Surah Waqiah - Android App");
                String shareBody = "Download from this link:" + "\n" + "https://play.google.com/store/apps/details?id=com.example.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudaisy";
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                // createChooser shows the app picker every time rather than letting a default app
                // handle the share.
                intent = Intent.createChooser(shareIntent, "Share via");
                break;
            case R.id.ivBanner:
                // Even hours (for example 14) open the first calendar listing and odd hours (for
                // example 9) the second, matching the banner image that onCreate sets from the
                // same currentHour.
                if (currentHour % 2 == 0) {
                    calendarAdUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.urdu.calendar.islamic.saudi.english.calendar");
                } else if (currentHour % 2 != 0) {
                    calendarAdUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.islamic.calendar.urdu.english.urducalendar2018");
                }
                intent = new Intent(Intent.ACTION_VIEW, calendarAdUri);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView or Android throws; together with
        // FLAG_FULLSCREEN it hides the title and status bars.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // Opens the preferences file by name in MODE_PRIVATE and keeps one editor for onClick.
        preferences = getSharedPreferences("AlWaqiah", MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        readUrduButton = findViewById(R.id.btReadUrdu);
        readUrduButton.setOnClickListener(this);
        readEnglishButton = findViewById(R.id.btReadEnglish);
        readEnglishButton.setOnClickListener(this);
        wazaifButton = findViewById(R.id.btWazaifs);
        wazaifButton.setOnClickListener(this);
        listenReadButton = findViewById(R.id.btListenRead);
        listenReadButton.setOnClickListener(this);
        listenOnlyButton = findViewById(R.id.btListenOnly);
        listenOnlyButton.setOnClickListener(this);
        quranButton = findViewById(R.id.btQuran);
        quranButton.setOnClickListener(this);
        yaseenButton = findViewById(R.id.btYaseen);
        yaseenButton.setOnClickListener(this);
        shareButton = findViewById(R.id.btShare);
        shareButton.setOnClickListener(this);
        bannerImage = findViewById(R.id.ivBanner);
        bannerImage.setOnClickListener(this);
        // Hour parity picks the banner: even hours show saudi_banner and odd hours islamic_cal_ad,
        // and onClick applies the same test to the link.
        if (currentHour % 2 == 0) {
            bannerImage.setImageResource(R.drawable.saudi_banner);
        } else if (currentHour % 2 != 0) {
            bannerImage.setImageResource(R.drawable.islamic_cal_ad);
        }
        // Runs on every creation, including recreation after rotation. The PendingIntent is always
        // the same, so the alarm is replaced rather than multiplied.
        scheduleDailyNotification();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Lifecycle trace logged at error level under a fixed tag, one line for each start and
        // stop.
        Log.e("jonas", "in start");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("jonas", "in stop");
    }
}
