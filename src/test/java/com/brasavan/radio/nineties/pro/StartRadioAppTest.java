/*
 * Checks StartRadioApp end to end under Robolectric, building each activity with
 * RunStartRadioApp.launch and reading rows through its helpers. The tests cover the station list
 * and menu, play and stop with the shared RadioPlayer and locks, a refused stream, recreation, the
 * track footer and notification, favorites saved to a file and posted to a server, and the rate
 * dialog on back press. Tests that need a network start a separate Java process from stubs/servers
 * through StandIn and read its printed lines. The app keeps state in statics and in the
 * RadioPlayer singleton, so resetStatics runs before each test, and some tests launch a second
 * activity to check what carries over.
 */
package com.brasavan.radio.nineties.pro;

import static com.brasavan.radio.nineties.pro.RunStartRadioApp.footer;
import static com.brasavan.radio.nineties.pro.RunStartRadioApp.launch;
import static com.brasavan.radio.nineties.pro.RunStartRadioApp.row;
import static com.brasavan.radio.nineties.pro.RunStartRadioApp.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import common.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class StartRadioAppTest {
	/**
	 * Compared, as a DataSource, with what the shadow player was given when "Best of 90s" is
	 * played.
	 */
	static final String BEST_OF_90S = "http://stream.laut.fm/best_of_90s";

	/** The app's statics outlive each test's activity, as they outlive activities on a device. */
	@Before
	public void resetStatics() {
		// Cancelled before being dropped so a timer left by an earlier test cannot fire tasks into
		// the reset state.
		if (StartRadioApp.stationTimer != null) {
			StartRadioApp.stationTimer.cancel();
		}
		StartRadioApp.stationTimer = null;
		// -1 is the value the tests expect when nothing plays, after a stop or a refused stream.
		StartRadioApp.playingStationId = -1;
		StartRadioApp.currentStationName = StartRadioApp.currentStationUrl = StartRadioApp.currentTrackInfo = "";
		StartRadioApp.wifiLock = null;
		StartRadioApp.wakeLock = null;
	}

	@Test
	public void launchListsAllStationsAndSwitchesScreens() {
		ActivityController<StartRadioApp> app = launch();
		StartRadioApp activity = app.get();
		assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		List<String> rows = rows(activity);
		// List.sort(null) uses String natural order, which compares char codes, so "#Musik 90s"
		// comes first and lowercase "totally radio 90s" last.
		assertEquals(80, rows.size());
		assertEquals("like | #Musik 90s | PLAY", rows.get(0));
		assertEquals("like | totally radio 90s | PLAY", rows.get(79));
		List<String> names = new ArrayList<>();
		for (String row : rows) {
			names.add(row.split(" \\| ")[1]);
		}
		List<String> sorted = new ArrayList<>(names);
		sorted.sort(null);
		assertEquals(sorted, names);

		activity.findViewById(R.id.menuItemFavorite).performClick();
		assertEquals(0, rows(activity).size());
		activity.findViewById(R.id.menuItemAllStations).performClick();
		assertEquals(80, rows(activity).size());

		activity.findViewById(R.id.menuItemFavorite).performClick();
		// Favorites showed 0 rows, yet after pause and resume all 80 are expected again.
		app.pause().resume();
		assertEquals(80, rows(activity).size());
	}

	@Test
	public void playMovesTheStopMarkAndStopFreesPlayerAndLocks() {
		StartRadioApp activity = launch().get();
		RadioPlayer player = RadioPlayer.getInstance(activity);
		row(activity, "90s90s Rock").getChildAt(2).performClick();
		activity.findViewById(R.id.menuItemAllStations).performClick();
		// Only one row may show STOP: after a second station is played, the mark must move to it.
		assertEquals(Arrays.asList("like | 90s90s Rock | STOP"), playing(activity));
		row(activity, "Best of 90s").getChildAt(2).performClick();
		assertEquals(Arrays.asList("like | Best of 90s | STOP"), playing(activity));
		// 79 is the id of "Best of 90s"; the same number appears in the analytics item "play_79"
		// and in the favorites file.
		assertEquals(79, StartRadioApp.playingStationId);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player.mediaPlayer).getState());
		assertEquals(DataSource.toDataSource(BEST_OF_90S), shadowOf(player.mediaPlayer).getDataSource());
		assertTrue(lastEvent().contains("item_id=play_79"));
		assertTrue(StartRadioApp.wifiLock.isHeld());

		row(activity, "Best of 90s").getChildAt(2).performClick();
		assertTrue(rows(activity).contains("like | Best of 90s | PLAY"));
		assertNull(player.mediaPlayer);
		assertEquals(-1, StartRadioApp.playingStationId);
		assertFalse(StartRadioApp.wakeLock.isHeld());
	}

	@Test
	public void refusedStreamPutsTheRowBackToPlay() {
		// Registered before launch, so setting this data source throws the IOException, which
		// RadioPlayer.play passes to its caller; the test expects the row back to PLAY, no player
		// and an "error_79" event.
		ShadowMediaPlayer.addException(DataSource.toDataSource(BEST_OF_90S), new IOException("refused"));
		StartRadioApp activity = launch().get();
		row(activity, "Best of 90s").getChildAt(2).performClick();
		assertTrue(rows(activity).contains("like | Best of 90s | PLAY"));
		assertEquals(-1, StartRadioApp.playingStationId);
		assertNull(RadioPlayer.getInstance(activity).mediaPlayer);
		assertTrue(lastEvent().contains("item_id=error_79"));
	}

	@Test
	public void recreatedActivityKeepsPlaying() {
		ActivityController<StartRadioApp> app = launch();
		row(app.get(), "Best of 90s").getChildAt(2).performClick();
		// Only the activity is destroyed; getInstance returns the same RadioPlayer for the same
		// application context, so the new activity is expected to show STOP over a started player.
		app.pause().stop().destroy();
		StartRadioApp activity = launch().get();
		assertTrue(rows(activity).contains("like | Best of 90s | STOP"));
		RadioPlayer player = RadioPlayer.getInstance(activity);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player.mediaPlayer).getState());
		assertEquals(DataSource.toDataSource(BEST_OF_90S), shadowOf(player.mediaPlayer).getDataSource());
	}

	@Test
	public void nowPlayingShowsTheTrackAndTheFooterCopiesIt() throws IOException {
		// The server is started with the arguments shown; the test expects the title given with
		// the path to reach the footer and the notification.
		try (StandIn station = new StandIn("StreamServer.java", "80", "/best_of_90s=Artist A - Song 1")) {
			ActivityController<StartRadioApp> app = launch();
			StartRadioApp activity = app.get();
			row(activity, "Best of 90s").getChildAt(2).performClick();
			// The metadata task already ran inline through launch's executor; idling runs its
			// posted result.
			idle();
			assertEquals("Artist A - Song 1", footer(activity));
			NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
			assertEquals("Artist A - Song 1", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());

			activity.findViewById(R.id.menuItemFavorite).performClick();
			// Runs one refresh at once instead of waiting for the timer.
			StartRadioApp.refreshTask.run();
			idle();
			activity.findViewById(R.id.footerText).performClick();
			ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			assertEquals("Artist A - Song 1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
			assertEquals("Copy: Artist A - Song 1", ShadowToast.getTextOfLatestToast());

			// The recreated activity is expected to get the footer from the next refresh.
			app.recreate();
			StartRadioApp.refreshTask.run();
			idle();
			assertEquals("Artist A - Song 1", footer(app.get()));
		}
	}

	@Test
	public void footerRules() throws IOException {
		try (StandIn station = new StandIn("StreamServer.java", "80", "/best_of_90s=Artist A - Song 1",
				"/Heart90sMP3=Song 2", "/eldo90s=Same - Same", "/club93=A ?? - B")) {
			StartRadioApp activity = launch().get();
			// Expected footers: an artist and title as sent, a title without artist, "Same - Same"
			// shown as "Same", and for the last station its own name instead of the title.
			String[][] cases = {{"Best of 90s", "Artist A - Song 1"}, {"Heart 90s Radio", "Song 2"},
					{"Eldoradio 90's", "Same"}, {"Laut.fm Club93", "Laut.fm Club93"}};
			for (String[] stationAndFooter : cases) {
				row(activity, stationAndFooter[0]).getChildAt(2).performClick();
				idle();
				// The station name is the assertion message, so a failure names its case.
				assertEquals(stationAndFooter[0], stationAndFooter[1], footer(activity));
			}
		}
	}

	@Test
	public void likeAndUnlikeSaveAndPostTheChange() throws IOException {
		try (StandIn server = new StandIn("FavoritesServer.java")) {
			StartRadioApp activity = launch().get();
			row(activity, "Best of 90s").getChildAt(0).performClick();
			row(activity, "Heart 90s Radio").getChildAt(0).performClick();
			assertTrue(rows(activity).containsAll(Arrays.asList("liked | Best of 90s | PLAY", "liked | Heart 90s Radio | PLAY")));
			// The file keeps liked ids in the order they were liked, joined by commas; unliking 79
			// leaves "9".
			assertEquals("79,9", favoritesFile(activity));
			// Each like is expected to print one POST line, read in order.
			assertEquals("POST radio_id=79 add=1 remove=0", server.printed());
			assertEquals("POST radio_id=9 add=1 remove=0", server.printed());

			activity.findViewById(R.id.menuItemFavorite).performClick();
			// Favorites are listed by name, not by file order; the relaunch test writes "9,79" and
			// expects the same order.
			assertEquals(Arrays.asList("liked | Best of 90s | PLAY", "liked | Heart 90s Radio | PLAY"), rows(activity));
			row(activity, "Best of 90s").getChildAt(0).performClick();
			assertEquals("POST radio_id=79 add=0 remove=1", server.printed());
			assertEquals("9", favoritesFile(activity));
			// The unliked row is expected to leave the favorites list only once the list is
			// rebuilt by clicking Favorites again.
			activity.findViewById(R.id.menuItemFavorite).performClick();
			assertEquals(Arrays.asList("liked | Heart 90s Radio | PLAY"), rows(activity));
		}
	}

	@Test
	public void relaunchReadsTheFavoritesBack() throws IOException {
		StartRadioApp first = launch().get();
		// Written through the first activity's context into the app's files, where the next launch
		// reads it.
		try (FileOutputStream out = first.openFileOutput("favorites_radio90", Context.MODE_PRIVATE)) {
			out.write("9,79".getBytes());
		}
		StartRadioApp activity = launch().get();
		assertTrue(rows(activity).contains("liked | Heart 90s Radio | PLAY"));
		activity.findViewById(R.id.menuItemFavorite).performClick();
		assertEquals(Arrays.asList("liked | Best of 90s | PLAY", "liked | Heart 90s Radio | PLAY"), rows(activity));
	}

	@Test
	public void missingOrEmptyFavoritesFileLikesNothing() throws IOException {
		StartRadioApp activity = launch().get();
		// openFileInput throws when the file does not exist, so null here means launch left the
		// file present but empty.
		assertNull(favoritesFile(activity));
		activity = launch().get();
		activity.findViewById(R.id.menuItemFavorite).performClick();
		assertEquals(0, rows(activity).size());
	}

	@Test
	public void rateDialogAfterALongSession() {
		ActivityController<StartRadioApp> app = launch();
		StartRadioApp activity = app.get();
		// sessionStart is in milliseconds; moving it six minutes back makes the session look that
		// much longer.
		activity.sessionStart -= 6 * 60 * 1000;
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please rate this App!", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(1, preferences(activity).getInt("starts", 0));
		assertTrue(activity.isFinishing());

		preferences(activity).edit().putInt("starts", 20).commit();
		activity = launch().get();
		activity.sessionStart -= 6 * 60 * 1000;
		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, preferences(activity).getInt("rated", 0));
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.brasavan.radio.nineties.pro", store.getDataString());
		// After YES, rated becomes 1 and starts stays 20, while after NO in the first run starts
		// went from 0 to 1.
		assertEquals(20, preferences(activity).getInt("starts", 0));
	}

	@Test
	public void noRateDialogForAShortSessionOtherCountOrOnceRated() {
		StartRadioApp activity = launch().get();
		activity.onBackPressed();
		assertEquals(1, preferences(activity).getInt("starts", 0));
		assertFalse(activity.isFinishing());

		activity = launch().get();
		activity.sessionStart -= 6 * 60 * 1000;
		activity.onBackPressed();
		assertEquals(2, preferences(activity).getInt("starts", 0));

		preferences(activity).edit().putInt("starts", 40).putInt("rated", 1).commit();
		activity = launch().get();
		activity.sessionStart -= 6 * 60 * 1000;
		activity.onBackPressed();
		// Null means none of the three back presses in this test showed a dialog, since the latest
		// dialog would otherwise remain.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(41, preferences(activity).getInt("starts", 0));
	}

	static List<String> playing(StartRadioApp activity) {
		List<String> playing = new ArrayList<>();
		for (String row : rows(activity)) {
			if (row.endsWith("STOP")) {
				playing.add(row);
			}
		}
		return playing;
	}

	static SharedPreferences preferences(StartRadioApp activity) {
		// getPreferences is keyed by activity class, so each new StartRadioApp reads the same
		// counters.
		return activity.getPreferences(Context.MODE_PRIVATE);
	}

	static String favoritesFile(Context context) throws IOException {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(context.openFileInput("favorites_radio90")))) {
			// Only the first line is read, and an empty file gives null.
			return in.readLine();
		}
	}

	static String lastEvent() {
		List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
		// Throws when nothing was logged under the tag, so callers need at least one event first.
		return events.get(events.size() - 1).msg;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A stand-in server of stubs/servers, started as the README starts it. */
	static class StandIn implements AutoCloseable {
		final Process process;
		final BufferedReader out;

		StandIn(String... command) throws IOException {
			// Runs the server's source file with the java launcher of the JVM running the tests;
			// the other command elements follow as arguments.
			List<String> args = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "stubs/servers/" + command[0]));
			args.addAll(Arrays.asList(command).subList(1, command.length));
			// Error output is merged so that a server failure shows as the first line in the
			// assertion message.
			process = new ProcessBuilder(args).redirectErrorStream(true).start();
			out = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String first = out.readLine();
			assertNotNull(first);
			// readLine blocks until the server prints, so no request is sent before it reports
			// "listening".
			assertTrue(first, first.startsWith("listening"));
		}

		/** The next line that the server printed; the app waits for its answer, so it is there. */
		String printed() throws IOException {
			// Returns null instead of blocking when no line is ready, so a missing POST fails the
			// assertion rather than hanging the test.
			return out.ready() ? out.readLine() : null;
		}

		@Override
		public void close() {
			// Called by try-with-resources, so the server process ends even when an assertion
			// fails.
			process.destroy();
		}
	}
}
