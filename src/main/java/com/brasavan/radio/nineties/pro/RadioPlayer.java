package com.brasavan.radio.nineties.pro;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;

import common.R;

import java.io.IOException;

/**
 * Plays one stream at a time on a MediaPlayer and shows the station and track in a notification.
 * One instance serves the application, so it outlives each activity as playingStationId does.
 */
public class RadioPlayer {
	private static final String CHANNEL = "radio";
	private static final int NOTIFICATION_ID = 1;

	private static RadioPlayer instance;

	private final Context context;
	MediaPlayer mediaPlayer;
	/** The stream playing, kept over release() so that resume() can start it again. */
	private String url;

	private RadioPlayer(Context context) {
		this.context = context;
	}

	public static synchronized RadioPlayer getInstance(Context context) {
		Context application = context.getApplicationContext();
		if (instance == null || instance.context != application) {
			instance = new RadioPlayer(application);
		}
		return instance;
	}

	/**
	 * Drops any current stream and plays this one. Failures are thrown to the caller.
	 */
	public void play(String url) throws IOException {
		releasePlayer();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource(url);
		mediaPlayer.prepare();
		mediaPlayer.start();
		this.url = url;
	}

	public void stop() {
		url = null;
		release();
	}

	/** Frees the MediaPlayer and the notification, but keeps the stream for resume(). */
	public void release() {
		releasePlayer();
		notificationManager().cancel(NOTIFICATION_ID);
	}

	/** Plays the kept stream again when release() left it without a player. */
	public void resume() throws IOException {
		if (url != null && mediaPlayer == null) {
			play(url);
		}
	}

	/** Shows StartRadioApp's current station and track in the notification. */
	public void updateTrackInfo() {
		NotificationManager manager = notificationManager();
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Radio", NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		manager.notify(NOTIFICATION_ID, builder
				.setSmallIcon(R.drawable.playbutton_default)
				.setContentTitle(StartRadioApp.currentStationName)
				.setContentText(StartRadioApp.currentTrackInfo)
				.setOngoing(true)
				.build());
	}

	private void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	private NotificationManager notificationManager() {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
