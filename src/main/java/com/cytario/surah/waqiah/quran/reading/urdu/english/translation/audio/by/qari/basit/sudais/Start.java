/*
 * Shows the reading pages in a full-screen, screenshot-protected pager with an ad banner and two
 * promotion buttons whose text and targets depend on the hour. When the stored language is
 * UrduAudio, onCreate starts the bundled recitation through AudioPlaybackHolder, shows the
 * controls bar and schedules updateTask. That task runs about once a second on the main thread,
 * refreshing the seek bar and time labels and stepping the pager one page back at fixed playback
 * times. The back key and onDestroy both stop playback and remove the task in audio mode, so the
 * order onCreate then those handlers must hold for language to be set.
 */
package com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudais;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudaisy.R;

import java.util.Calendar;

public class Start extends FragmentActivity implements View.OnClickListener {

	protected ViewPager pager;
	/**
	 * Index of the page shown first; in audio mode updateTask lowers it by one at each listed
	 * playback time, so the pager moves toward lower indices as the recitation advances.
	 */
	int currentPage = 12;
	/** Playback time of the last page turn, so a paused position turns the page only once. */
	String turnedAt = "";

	FragmentManager fragmentManager;
	PageAdapter pagerAdapter;

	/**
	 * Read once in onCreate from the AlWaqiah preferences, with an empty string when unset; only
	 * the value UrduAudio turns on playback.
	 */
	String language;
	SharedPreferences prefs;

	AdView adView;
	AdRequest adRequest;
	Uri storeUri;
	Intent lastIntent;
	RelativeLayout controlsBar;

	private SeekBar seekBar;
	ImageButton pauseButton;
	/**
	 * 0 while playing and 1 while paused; each tap on the pause button flips it and swaps the icon
	 * to show what the next tap will do.
	 */
	int pauseState = 0;
	ImageView adsImage;
	Button manzilButton, yaseenButton;
	/**
	 * Sampled once when the activity object is built, so the promotions stay fixed until the
	 * screen is recreated; an even hour such as 14 picks the first pair, an odd hour such as 15
	 * the second.
	 */
	int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

	@Override
	public void onBackPressed() {
		// In audio mode, leaving opens MainActivity explicitly and stops playback and polling
		// before finishing; other modes simply finish.
		if (language.equals("UrduAudio")) {
			startActivity(new Intent(this, MainActivity.class));
			AudioPlaybackHolder.stopAudio();
			handler.removeCallbacks(updateTask);
		}
		finish();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.btnManzil:
				// Uses the same hour parity as the label set in onCreate, so the button opens the
				// listing its text names.
				if (hour % 2 == 0) {
					storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.publisher.islam.manzil");
				} else if (hour % 2 != 0) {
					storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.publisher.masnoon.duain.quran.ubqari.wazaif");
				}
				lastIntent = new Intent(Intent.ACTION_VIEW, storeUri);
				startActivity(lastIntent);
				break;

			case R.id.adsArea:
				storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.publisher.urdu.calendar.islamic.saudi.english.calendar");
				lastIntent = new Intent(Intent.ACTION_VIEW, storeUri);
				startActivity(lastIntent);
				break;

			case R.id.btnYaseen:
				if (hour % 2 == 0) {
					storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.publisher.darood.shareef.taj.tanjeena.ibrahimi.lakhi.muqadas.akbar.urdu.english.audio.mp3");
				} else if (hour % 2 != 0) {
					storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.publisher.allah.names.meaning.asmaulhusna.a99names");
				}
				lastIntent = new Intent(Intent.ACTION_VIEW, storeUri);
				startActivity(lastIntent);
				break;

			case R.id.pause:
				if (pauseState == 0) {
					AudioPlaybackHolder.pauseAudio();
					pauseButton.setImageResource(R.drawable.ic_action_play);
					pauseState = 1;
				} else if (pauseState == 1) {
					AudioPlaybackHolder.resumeAudio();
					pauseButton.setImageResource(R.drawable.ic_action_pause);
					pauseState = 0;
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Keeps the display awake while this window is shown, and FLAG_SECURE on the next line
		// blocks screenshots and screen recording of it.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.activity_start);

		adView = this.findViewById(R.id.adView);
		adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		pager = findViewById(R.id.pager);
		fragmentManager = getSupportFragmentManager();
		pagerAdapter = new PageAdapter(fragmentManager, this);
		pager.setAdapter(pagerAdapter);
		// Opening on currentPage means the first visible page matches the index the audio page
		// turns count down from.
		pager.setCurrentItem(currentPage);

		prefs = getSharedPreferences("AlWaqiah", Context.MODE_PRIVATE);

		pauseButton = findViewById(R.id.pause);
		pauseButton.setOnClickListener(this);

		seekBar = findViewById(R.id.seekBar);
		controlsBar = findViewById(R.id.controls_bar);

		adsImage = findViewById(R.id.adsArea);
		adsImage.setOnClickListener(this);

		manzilButton = findViewById(R.id.btnManzil);
		manzilButton.setOnClickListener(this);

		yaseenButton = findViewById(R.id.btnYaseen);

		yaseenButton.setOnClickListener(this);

		language = prefs.getString("language", "");
		if (language.equals("UrduAudio")) {
			// The holder releases any earlier player before creating this one, and the first poll
			// is posted one second later.
			AudioPlaybackHolder.playResource(this, R.raw.waqia_basit);
			controlsBar.setVisibility(View.VISIBLE);
			handler.postDelayed(updateTask, 1000);
		}

		//this is for new ads
		if (hour%2==0) {
			yaseenButton.setText("150+ Darood-e-Pak");
			manzilButton.setText("Read Manzil");
		} else if (hour%2!=0) {
			yaseenButton.setText("99 Asma-ul-Husna");
			manzilButton.setText("500+ Masnoon Duain");
		}


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	/**
	 * Splits milliseconds into zero-padded hours, minutes and seconds, dropping the remainder
	 * below a second; for 3725000 ms it gets 1 h, 125000 left, then 2 min, 5000 left, then 5 s,
	 * giving 01:02:05. The page-turn check in updateTask depends on exactly this HH:MM:SS form.
	 */
	private String formatTime(long millis) {
		StringBuffer buf = new StringBuffer();
		long h = millis / (1000 * 60 * 60);
		long m = (millis % (1000 * 60 * 60)) / (1000 * 60);
		long s = ((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000;
		buf.append(String.format("%02d", h)).append(":").append(String.format("%02d", m)).append(":").append(String.format("%02d", s));

		return buf.toString();
	}

	/**
	 * Field initializers run before onCreate, so handler and updateTask already exist when
	 * onCreate posts the first tick; the no-argument Handler binds to the main thread's looper
	 * because the activity is built there.
	 */
	final Handler handler = new Handler();
	final Runnable updateTask = new Runnable() {
		public void run() {
			// update ui
			int duration = AudioPlaybackHolder.getDuration();
			int currentPosition = AudioPlaybackHolder.getCurrentPosition();

			// Resetting the maximum to the duration each tick keeps the bar in milliseconds, the
			// same unit as currentPosition.
			seekBar.setMax(duration);

			((TextView) findViewById(R.id.totalTime)).setText(formatTime(duration));
			seekBar.setProgress(currentPosition);
			((TextView) findViewById(R.id.currentTime)).setText(formatTime(currentPosition));

			Log.e("tracelog", "starting" + formatTime(AudioPlaybackHolder.getCurrentPosition()));

			// turn back one page at each of these playback positions
			if (!formatTime(AudioPlaybackHolder.getCurrentPosition()).equals(turnedAt) && (formatTime(AudioPlaybackHolder.getCurrentPosition()).equals("00:00:15") || formatTime(AudioPlaybackHolder.getCurrentPosition()).equals("00:01:15") || formatTime(AudioPlaybackHolder.getCurrentPosition()).equals("00:02:22") || formatTime(AudioPlaybackHolder.getCurrentPosition()).equals("00:03:38")
					|| formatTime(AudioPlaybackHolder.getCurrentPosition()).equals("00:04:51") || formatTime(AudioPlaybackHolder.getCurrentPosition()).equals("00:06:10") || formatTime(AudioPlaybackHolder.getCurrentPosition()).equals("00:07:11") || formatTime(AudioPlaybackHolder.getCurrentPosition()).equals("00:08:07")
					|| formatTime(AudioPlaybackHolder.getCurrentPosition()).equals("00:09:08") || formatTime(AudioPlaybackHolder.getCurrentPosition()).equals("00:10:05") || formatTime(AudioPlaybackHolder.getCurrentPosition()).equals("00:11:08") || formatTime(AudioPlaybackHolder.getCurrentPosition()).equals("00:12:18")
					|| formatTime(AudioPlaybackHolder.getCurrentPosition()).equals("00:13:32") || formatTime(AudioPlaybackHolder.getCurrentPosition()).equals("00:14:34") || formatTime(AudioPlaybackHolder.getCurrentPosition()).equals("00:15:36") || formatTime(AudioPlaybackHolder.getCurrentPosition()).equals("00:16:38") || formatTime(AudioPlaybackHolder.getCurrentPosition()).equals("00:17:39"))) {
				// The condition compares whole-second strings, so positions of 15400 ms and 15900
				// ms both read 00:00:15; recording the string in turnedAt stops a second tick
				// inside that same second from turning again.
				Log.e("tracelog", "current page=" + currentPage);
				currentPage--;
				turnedAt = formatTime(AudioPlaybackHolder.getCurrentPosition());
			}


			// Re-attaching the adapter and selecting currentPage on every tick keeps the pager on
			// the page the playback has reached, even if the reader swiped elsewhere.
			pager.setAdapter(pagerAdapter);
			pager.setCurrentItem(currentPage);

			// Re-posting itself makes the task repeat roughly every second until removeCallbacks
			// runs in the back or destroy handler.
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// However the screen ends, the audio mode's playback and polling end with it.
		if (language.equals("UrduAudio")) {
			AudioPlaybackHolder.stopAudio();
			handler.removeCallbacks(updateTask);
		}
	}

}
