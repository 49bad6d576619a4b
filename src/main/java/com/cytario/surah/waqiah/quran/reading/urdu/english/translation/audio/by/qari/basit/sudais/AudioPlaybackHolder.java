/*
 * Keeps one app-wide MediaPlayer in a static field, so any screen can start a bundled audio
 * resource and later stop, pause, resume or query it without holding its own reference.
 */
package com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudais;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

public class AudioPlaybackHolder {

	/**
	 * The other methods call straight into this field without a null check, so they need
	 * playResource to have run first.
	 */
	public static MediaPlayer player = null;

	public static void playResource(Context context, int resourceId) {
		// The previous player is released before being replaced, so only one recitation plays.
		if (player != null)
			player.release();
		player = MediaPlayer.create(context, resourceId);

		SoundPool sp = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		sp.release();

		if (!player.isPlaying()) {
			player.start();
		}

	}

	public static void stopAudio() {
		player.stop();
	}

	public static void pauseAudio() {
		player.pause();
	}

	public static void resumeAudio() {
		player.start();
	}

	public static Integer getCurrentPosition() {
		return player.getCurrentPosition();
	}

	public static Integer getDuration() {
		return player.getDuration();
	}

}
