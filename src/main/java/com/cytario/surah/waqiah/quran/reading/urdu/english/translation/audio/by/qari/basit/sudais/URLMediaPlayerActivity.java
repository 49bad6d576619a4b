/*
 * Plays one of two bundled recitations, chosen by the stored audioindex, on a MediaPlayer owned by
 * this screen rather than the shared holder. onCreate shows a non-cancelable progress dialog,
 * creates and starts the player, wires the pause, promotion and Yaseen controls and loads an ad
 * banner. updateTask, started from the prepared callback, refreshes the seek bar and time labels
 * every 10 ms and installs the listener that turns user drags into seeks. Finishing the track
 * closes the screen, and the back handler and onDestroy release the player and set the field to
 * null, which the task and the listener check.
 */
package com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudais;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudaisy.R;

import java.util.Calendar;

public class URLMediaPlayerActivity extends Activity implements View.OnClickListener {

	AdRequest adRequest;
	AdView adView;
	// navigate to that app
	Uri storeUri;
	Intent lastIntent;
	/**
	 * Set to null after release so updateTask and the seek listener can tell the player is gone.
	 */
	private MediaPlayer mediaPlayer;
	ImageButton pauseButton;
	int pauseState = 0;
	Button yaseenButton, saudiCalButton;
	// ads
	ImageView adsImage;
	int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	ImageView coverImage;
	SharedPreferences prefs;
	/**
	 * 0 selects the Basit recording and 1 the Sudais one; any other stored value leaves
	 * mediaPlayer null.
	 */
	int audioIndex = 0;

	private SeekBar seekBar;

	private Handler handler = new Handler();

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (mediaPlayer != null) {
			// reset returns the player to idle before release, and clearing the field makes the
			// polling task skip its updates.
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		finish();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.btnSaudiCal:
				storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.publisher.urdu.calendar.islamic.saudi.english.calendar");
				lastIntent = new Intent(Intent.ACTION_VIEW, storeUri);
				startActivity(lastIntent);
				break;

			case R.id.adsArea:
				// The even/odd split matches the image chosen in onCreate, so the tap opens the
				// app the picture shows.
				if (hour % 2 == 0) {
					storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.publisher.masnoon.duain.quran.ubqari.wazaif");
				} else if (hour % 2 != 0) {
					storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.publisher.islam.manzil");
				}
				lastIntent = new Intent(Intent.ACTION_VIEW, storeUri);
				startActivity(lastIntent);
				break;

			case R.id.btnYaseen:
				// Finishing here lets onDestroy release the player, so the Quran screen opens
				// without this recitation still playing.
				startActivity(new Intent(this, Quran.class));
				finish();
				break;

			case R.id.pause:
				if (pauseState == 0) {
					mediaPlayer.pause();
					pauseButton.setImageResource(R.drawable.ic_action_play);
					pauseState = 1;
				} else if (pauseState == 1) {
					mediaPlayer.start();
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

		final ProgressDialog pDialog = new ProgressDialog(URLMediaPlayerActivity.this);
		pDialog.setMessage(getString(R.string.app_name));
		pDialog.setCancelable(false);
		pDialog.getWindow().setGravity(Gravity.CENTER);
		// Because the dialog cannot be cancelled, it stays until the prepared callback dismisses
		// it.
		pDialog.show();

		setContentView(R.layout.activity_media_player);

		prefs = getSharedPreferences("AlWaqiah", Context.MODE_PRIVATE);
		audioIndex = prefs.getInt("audioindex", 0);
		if (audioIndex == 0) {
			// MediaPlayer.create returns a player that is already prepared, which is why start can
			// be called on it directly below.
			mediaPlayer = MediaPlayer.create(this, R.raw.waqia_basit);
			((TextView) findViewById(R.id.now_playing_text)).setText("Qari Abdul Basit");
		} else if (audioIndex == 1) {
			mediaPlayer = MediaPlayer.create(this, R.raw.waqia_sudais);
			((TextView) findViewById(R.id.now_playing_text)).setText("Abdur Rahman Sudais");
		}

		// Finishing on completion sends the screen through onDestroy, which releases the player.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});

		mediaPlayer.start();

		coverImage = findViewById(R.id.coverImage);
		// When it runs, this callback restarts playback, looks up seekBar before starting
		// updateTask, which writes to it, and then dismisses the dialog.
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
				seekBar = findViewById(R.id.seekBar);
				updateTask.run();
				pDialog.dismiss();
			}
		});

		pauseButton = findViewById(R.id.pause);
		pauseButton.setOnClickListener(this);


		yaseenButton = findViewById(R.id.btnYaseen);
		yaseenButton.setOnClickListener(this);

		saudiCalButton = findViewById(R.id.btnSaudiCal);
		saudiCalButton.setOnClickListener(this);

		adsImage = findViewById(R.id.adsArea);
		adsImage.setOnClickListener(this);


		if (hour % 2 == 0) {
			adsImage.setImageResource(R.drawable.masnoon_ad);
		} else if (hour % 2 != 0) {
			adsImage.setImageResource(R.drawable.manzil_ad);
		}

		adView = this.findViewById(R.id.adView);
		adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);


	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Polls every 10 ms until the screen is destroyed; once the player is released it only skips
	 * the updates.
	 */
	private Runnable updateTask = new Runnable() {

		@Override
		public void run() {

			if (mediaPlayer != null) {
				int duration = mediaPlayer.getDuration();
				// Maximum and progress are both in milliseconds, so a drag position can go
				// straight to seekTo.
				seekBar.setMax(duration);
				((TextView) findViewById(R.id.totalTime)).setText(formatTime(duration));
				int currentPosition = mediaPlayer.getCurrentPosition();
				seekBar.setProgress(currentPosition);
				((TextView) findViewById(R.id.currentTime)).setText(formatTime(currentPosition));

				// update ui

				seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
						if (mediaPlayer != null) {
							// Checking fromUser keeps the setProgress calls in this task from
							// seeking the player to where it already is; only drags by the user
							// move playback.
							if (fromUser) {
								mediaPlayer.seekTo(position);
							}
						}
					}
				});
			}
			handler.postDelayed(this, 10);
		}
	};

	/**
	 * Same HH:MM:SS conversion as in Start; seconds are truncated, so 59999 ms shows as 00:00:59.
	 */
	private String formatTime(long millis) {
		StringBuffer buf = new StringBuffer();
		long h = millis / (1000 * 60 * 60);
		long m = (millis % (1000 * 60 * 60)) / (1000 * 60);
		long s = ((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000;
		buf.append(String.format("%02d", h)).append(":").append(String.format("%02d", m)).append(":").append(String.format("%02d", s));

		return buf.toString();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Completion, Yaseen and up finish without Back, so the player is released here too.
		handler.removeCallbacks(updateTask);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * The View parameter gives these four methods the signature that layout onClick attributes
	 * require.
	 */
	public void play(View view) {
		mediaPlayer.start();
	}

	public void seekForward(View view) {
		// Adds five seconds and clamps to the end; at 58000 ms of a 60000 ms track, 63000 exceeds
		// the duration, so it seeks to 60000.
		int newTime = mediaPlayer.getCurrentPosition() + 5000;
		if (newTime <= mediaPlayer.getDuration()) {
			mediaPlayer.seekTo(newTime);
		} else {
			mediaPlayer.seekTo(mediaPlayer.getDuration());
		}
	}

	public void seekBackward(View view) {
		// Subtracts five seconds and clamps to the start; at 3000 ms the result of -2000 is below
		// 0, so it seeks to 0.
		int newTime = mediaPlayer.getCurrentPosition() - 5000;
		if (newTime >= 0) {
			mediaPlayer.seekTo(newTime);
		} else {
			mediaPlayer.seekTo(0);
		}
	}

	public void stop(View view) {
		// Rewinding and pausing, instead of MediaPlayer.stop, leaves the player prepared, so a
		// later start resumes from the beginning without preparing again.
		mediaPlayer.seekTo(0);
		mediaPlayer.pause();

	}
}
