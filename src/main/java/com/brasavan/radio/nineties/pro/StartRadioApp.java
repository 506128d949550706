/*
 * Shows a list of internet radio stations, each row with a favorite toggle, the station name and a
 * PLAY/STOP button, and plays the chosen stream through the RadioPlayer singleton. onCreate fills
 * the station tables once, loads favorites from a private file, builds the all-stations screen,
 * starts a static 5-second timer and builds the player objects. Both screens share
 * displayedStations, displayedNames and indexToId: resetAllStations or filterFavoriteStations
 * refills them before buildStationRows reads them. Static fields (current station, playing id,
 * timer, locks, player objects) outlive any one activity instance. Every timer tick runs
 * MetadataUpdateTask, which puts the stream's artist and title into the footer; each favorite
 * toggle is saved locally and posted to a server in the background.
 */
package com.brasavan.radio.nineties.pro;

import a0.f_2;
import a0.l_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import c0.b3_2;
import c0.r_2;
import c0.t_2;
import c0.w1_2;
import c0.z2_2;

import com.google.firebase.analytics.FirebaseAnalytics;

import common.MetadataReader;
import common.R;

import g4.c_2;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import k0.e0_2;
import k0.m_2;

import l0.d_2;
import l0.g_2;

import o0.y_2;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import v.a1_2;
import v.c1_2;
import v.e2_2;
import v.o1_2;
import v.p0_2;
import v.q0_2;
import v.x0_2;
import v.z0_2;
import v.z1_2;

public class StartRadioApp extends Activity implements a1_2.d_2 {
	/**
	 * Set in onCreate from RadioPlayer.getInstance; play, stop, resume, release and
	 * updateTrackInfo all go through it.
	 */
	RadioPlayer radioPlayer;

	Typeface fontTypeface;

	double progress = 0;
	Handler handler = new Handler();
	long statusTime = 0;
	double volume = 0;
	Boolean shownFlag = false;
	boolean active = true;
	boolean visible = true;
	String lastMessage = "";
	boolean paused = false;
	int state = 0;
	MetadataReader metadataReader;
	Boolean ratingShown = false;
	Boolean autoPlay = true;
	String lastUrl = "";
	/**
	 * 0 until the user taps YES in the rating dialog; loaded from the "rated" preference by
	 * loadPreferences, and markAsRated stores 1 there.
	 */
	int ratedState = 0;
	/**
	 * Mirrors the "starts" preference, which grows by one on every back press that does not show
	 * the rating dialog and on the dialog's NO button.
	 */
	int startCount = 0;
	/**
	 * sessionStart is set in onCreate and sessionEnd only in onBackPressed; their difference in
	 * milliseconds is one of the rating-dialog conditions.
	 */
	long sessionStart = 0;
	long sessionEnd = 0;
	int sessionCount = 0;

	/**
	 * stationCount is the size of the full sorted name list; displayCount is the number of rows on
	 * the current screen, which the play-button handler uses to reach every row's button by id.
	 */
	int stationCount = 0;
	int displayCount = 0;

	Boolean exitRequested = false;

	int pageIndex = 0;

	/**
	 * Station name to stream URL. The names are the display labels and the keys of stationIds;
	 * filled once by populateStations.
	 */
	HashMap stationUrls = new HashMap<String, String>();

	/**
	 * The stations listed on the current screen: a copy of stationUrls on the all-stations screen,
	 * only the favorites on the favorites screen. Its size sets how many rows are built.
	 */
	HashMap displayedStations = new HashMap<String, String>();

	/**
	 * Station name to numeric id. The ids have gaps (1 to 5, then 8), so a row position can never
	 * stand in for an id; ids are what the favorites file and the server sync store.
	 */
	HashMap stationIds = new HashMap<String, Integer>();

	/**
	 * Row position to station id for the current screen, rebuilt by rebuildIndex whenever the
	 * displayed lists change.
	 */
	HashMap indexToId = new HashMap<Integer, Integer>();

	/**
	 * Every station name, sorted once by populateStations; resetAllStations copies it into
	 * displayedNames.
	 */
	ArrayList allStationNames = new ArrayList<String>();

	ArrayList displayedNames = new ArrayList<String>();

	/**
	 * Favorite station ids as Integer objects, in the order they were added; written as one
	 * comma-separated line by saveFavorites.
	 */
	ArrayList favoriteIds = new ArrayList<Integer>();
	/**
	 * lastFavoriteId, addFlag and removeFlag describe the latest toggle: exactly one flag is 1
	 * (add or remove) and the other 0. They are read when a FavoriteSyncTask is constructed.
	 */
	int lastFavoriteId = 0;

	int addFlag = 0;
	int removeFlag = 0;

	private FirebaseAnalytics firebaseAnalytics;

	private final String emptyText = "";

	/**
	 * Id of the station now playing, or -1 for none. Static, so rows rebuilt by a new activity
	 * instance still show STOP on the playing station.
	 */
	static int playingStationId = -1;

	String sessionId = "";

	/**
	 * Static and 0 at process start; onCreate replaces it with the current time only when more
	 * than 300000 ms (5 minutes) have passed since the last stored value.
	 */
	static long lastAdTime;

	/**
	 * Set when a station starts and cleared to "" when it is stopped; MetadataUpdateTask reads the
	 * URL on every pass.
	 */
	static String currentStationName = "";
	static String currentStationUrl = "";

	/**
	 * Created once per process in onCreate; refreshTask is the task of the latest activity
	 * instance.
	 */
	static Timer stationTimer;
	static RefreshTimerTask refreshTask;

	/**
	 * currentTrackInfo is the text built by the latest metadata pass; lastTrackInfo is the text
	 * the footer was last set to, reset to the station name at the start of each pass.
	 */
	static String currentTrackInfo = "";
	static String lastTrackInfo = "";

	static WifiManager.WifiLock wifiLock;
	static PowerManager.WakeLock wakeLock;

	private static Handler uiHandler;
	/**
	 * These player objects are static, so a new activity instance replaces the ones built by an
	 * earlier one; initPlayer and releasePlayer both rebuild them.
	 */
	private static z2_2 mediaSource;
	private static d_2 trackSelector;
	private static w1_2 eventLogger;
	private static f_2.a_2 dataSourceFactory;
	private static y_2 bandwidthMeter;
	private static b3_2 player;
	private static e0_2 playerListener;


	long pausedAt = 0;
	long createdAt = 0;

	/**
	 * Display width in pixels from onCreate, used to size the play buttons.
	 */
	int screenWidth = 0;

	/**
	 * The locks are static, so they outlive this activity. The first call creates both, and the
	 * wake lock then times out after 10 * 60 * 1000 = 600000 ms (10 minutes); later acquires have
	 * no timeout. Neither lock counts acquisitions, so the one release in releasePlayer frees it
	 * however many stations were played since.
	 */
	private void acquireWakeLocks()
	{
		if (wifiLock == null) {
				Log.i("RADIOLOG", "create");
				WifiManager manager 		                = (WifiManager)this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				StartRadioApp.wifiLock                      = manager.createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");
				StartRadioApp.wifiLock.setReferenceCounted(false);
				StartRadioApp.wifiLock.acquire();
				PowerManager pm                             = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
				StartRadioApp.wakeLock                      = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.brasavan.radio.eighties.pro:PARTIAL_WAKE_LOCK_TAG");
				StartRadioApp.wakeLock.setReferenceCounted(false);
				StartRadioApp.wakeLock.acquire(10 * 60 * 1000L );
		} else {
				Log.i("RADIOLOG", "aquire");
				StartRadioApp.wifiLock.acquire();
				StartRadioApp.wakeLock.acquire();
		}
	}

	/**
	 * Stops and drops any existing static player first (E(false), then C()), so only one instance
	 * is held, then builds a new one from the selector, listener and logger made here and passes
	 * this activity, an a1_2.d_2, to its y method. Any exception is swallowed, which can leave
	 * player null until the next rebuild.
	 */
	private void initPlayer() {
		try {
			if (this.player != null){
				this.player.E(false);
				this.player.C();
				this.player = null;
			}

			this.mediaSource = new t_2(this.getApplicationContext());
			this.trackSelector = new g_2.b_2(this).a();
			this.playerListener = new m_2(this);
			this.eventLogger = new r_2();

			this.player = new b3_2.a_2(this)
			.c(this.playerListener)
			.b(this.eventLogger)
			.a();

			this.player.y(this);

			this.dataSourceFactory = new l_2(this.getApplicationContext(), "Radio90");
			this.bandwidthMeter = new o0.m_2();

			this.uiHandler = new Handler();
		} catch (Exception err){
		}
	}

	/**
	 * Posts one favorite change as three form fields: the station id plus add and remove flags.
	 * The response is ignored and every exception is dropped, so a failed post is not retried; the
	 * local favorites file stays what the rows are drawn from.
	 */
	private class FavoriteSyncTask extends AsyncTask<Void, Void, Void> {

		// Taken when the task is made, so a later tap cannot change what a queued task sends.
		final int radioId = StartRadioApp.this.lastFavoriteId;
		final int add = StartRadioApp.this.addFlag;
		final int remove = StartRadioApp.this.removeFlag;

		protected void onPreExecute() {
			super.onPreExecute();

		}

		protected Void doInBackground(Void... params) {


			try {
				HttpClient httpClient = new DefaultHttpClient();
				try {
					Log.i("FAVORITE LOG", radioId + " " + add + " " + remove);
					HttpPost httpPost = new HttpPost("http://favorites.example/android/radio90favorite.php");
					// The 1 is only the starting capacity; the list grows to hold the three pairs.
					List nameValuePairs = new ArrayList(1);
					nameValuePairs.add(new BasicNameValuePair("radio_id", "" + radioId));
					nameValuePairs.add(new BasicNameValuePair("add", "" + add));
					nameValuePairs.add(new BasicNameValuePair("remove", "" + remove));
					// The pairs are sent as an application/x-www-form-urlencoded body encoded in
					// UTF-8.
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));
					httpClient.execute(httpPost);
				} catch (ClientProtocolException e) {
				} catch (IOException e) {
				}
			} catch (Exception e) {
			}
			return null;
		}

		protected void onProgressUpdate(Void... progress) {
		}

		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
		}
	}

	/**
	 * Reads stream metadata off the UI thread and shows the result in the footer on the UI thread.
	 * It is started by every timer tick and once right after a station begins, so several passes
	 * can be in flight for one stream.
	 */
	private class MetadataUpdateTask extends AsyncTask<Void, Void, Void> {

		protected void onPreExecute() {
			super.onPreExecute();

		}

		protected Void doInBackground(Void... params) {


			Log.d("RADIOLOG", "Meta do");

			// Cleared first so that a pass whose reader cannot be built leaves null, and
			// onPostExecute then shows nothing rather than the previous stream's artist and title.
			StartRadioApp.this.metadataReader = null;

			try {
				// When no station plays the URL is "", which has no protocol, so the URL
				// constructor throws MalformedURLException, the catch logs it and the reader stays
				// null.
				URL url					= new URL(StartRadioApp.currentStationUrl);
				StartRadioApp.this.metadataReader	= new MetadataReader(url);

				Log.d("RADIOLOG", "Meta state: " +  (StartRadioApp.this.metadataReader == null));

				Map map                     = StartRadioApp.this.metadataReader.getMetadata();

				Log.d("RADIOLOG", "Meta state: " +  (map == null));

				if (map != null) {
					Log.d("RADIOLOG", "Meta: " + map.toString());
				}
			} catch (Exception e) {
				Log.d("RADIOLOG", "Meta: " + e.toString());
			}
			return null;
		}

		protected void onProgressUpdate(Void... progress) {
		}

		protected void onPostExecute(Void result) {

			Log.d("RADIOLOG", "TrackInfo Beginn " + lastTrackInfo);
			// Starting each pass from the station name means a footer still showing that name
			// counts as unchanged when no new track text comes in.
			lastTrackInfo = currentStationName;
			currentTrackInfo = "";
			super.onPostExecute(result);
			try {
				if (metadataReader != null) {
					// Both artist and title present and different gives "artist - title", e.g.
					// artist "A" and title "B" make "A - B". When they are equal only the artist
					// is used, when one is blank the other is used, and with both blank the text
					// stays "".
					if (!metadataReader.getArtist().trim().isEmpty() && !metadataReader.getTitle().trim().isEmpty() && !metadataReader.getArtist().trim().equals(metadataReader.getTitle().trim())) {
						currentTrackInfo = metadataReader.getArtist() + " - " + metadataReader.getTitle();
					} else if (!metadataReader.getArtist().trim().isEmpty()) {
						currentTrackInfo = metadataReader.getArtist();
					} else if (!metadataReader.getTitle().trim().isEmpty()) {
						currentTrackInfo = metadataReader.getTitle();
					}
				}
				// Only a non-empty result is passed on to radioPlayer.updateTrackInfo; a pass with
				// no metadata leaves the player as it was.
				if (currentTrackInfo != "") {
					StartRadioApp.this.radioPlayer.updateTrackInfo();
				}
				Log.d("RADIOLOG", "TrackInfo New " + currentTrackInfo);
			} catch (Exception e) {
				Log.d("RADIOLOG", "TrackInfo Error " + e.toString());
			}

			try {
				// The footer changes only when the new trimmed text is non-empty and differs from
				// what is shown. Text containing "??" is never shown, so the footer keeps its
				// previous text. setSelected(true) is what lets a marquee-ellipsized TextView
				// scroll; the layout decides whether it does.
				if (!currentTrackInfo.trim().equals(((TextView) findViewById(R.id.footerText)).getText().toString().trim()) && !currentTrackInfo.trim().isEmpty()) {
					Log.d("RADIOLOG", "MetaChange 1 " + currentTrackInfo);
					if (!currentTrackInfo.trim().contains("??")) {
						lastTrackInfo = currentTrackInfo.trim();
						((TextView) findViewById(R.id.footerText)).setText(lastTrackInfo);
						((TextView) findViewById(R.id.footerText)).setSelected(true);
					}
				} else if (((TextView) findViewById(R.id.footerText)).getText().toString().trim().equals(lastTrackInfo)) {
				} else if (currentTrackInfo.trim().isEmpty()) {
				}
			} catch (Exception err){
			}

			Log.d("RADIOLOG", "MetaEnde ");
		}
	}
	class RefreshTimerTask extends TimerTask {

		/**
		 * Runs on the timer's own thread, so it hands the work to the UI thread: AsyncTask.execute
		 * must be called from the main thread.
		 */
		@Override
		public void run() {
			runOnUiThread(new Runnable(){

				@Override
				public void run() {
					new MetadataUpdateTask().execute();
				}});

		}
	}
	/**
	 * Delegates to refreshAllScreen, which in turn builds the all-stations screen.
	 */
	public void showInitialScreen() {
		refreshAllScreen();
	}

	/**
	 * Copies the footer text to the clipboard with the label "Track Info" and shows it in a short
	 * toast; the all-stations footer calls this method.
	 */
	private void copyTrackInfo(View v) {
		String text = ((TextView) StartRadioApp.this .findViewById(R.id.footerText)).getText().toString();
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("Track Info", text);
		clipboard.setPrimaryClip(clip);
		Toast toast = Toast.makeText(this,"Copy: " + text, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Same as copyTrackInfo; only the favorites screen's footer calls it.
	 */
	private void copyTrackInfoFromFavorites(View v) {
		String text = ((TextView) StartRadioApp.this .findViewById(R.id.footerText)).getText().toString();
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("Track Info", text);
		clipboard.setPrimaryClip(clip);
		Toast toast = Toast.makeText(this,"Copy: " + text, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Drops the current player and builds a new one the same way as initPlayer (without making a
	 * new mediaSource), so the next play starts on a fresh instance, then frees both locks. An
	 * exception while rebuilding skips the lock release, since both sit in one try.
	 */
	private void releasePlayer() {
		try {
			if (this.player != null){
				this.player.E(false);
				this.player.C();
				this.player = null;
			}
			this.trackSelector = new g_2.b_2(this).a();
			this.playerListener = new m_2(this);
			this.eventLogger = new r_2();

			this.player = new b3_2.a_2(this)
					.c(this.playerListener)
					.b(this.eventLogger)
					.a();

			this.player.y(this);

			this.dataSourceFactory = new l_2(this.getApplicationContext(), "Radio90");
			this.bandwidthMeter = new o0.m_2();

			this.uiHandler = new Handler();

			// The locks exist only after a station was started once in this process, hence the
			// null checks.
			if (StartRadioApp.wifiLock != null) {
				if (StartRadioApp.wifiLock.isHeld()) {
					Log.i("RADIOLOG", "release");
					StartRadioApp.wifiLock.release();
				}
			}
			if (StartRadioApp.wakeLock != null) {
				if (StartRadioApp.wakeLock.isHeld()) {
					Log.i("RADIOLOG", "release");
					StartRadioApp.wakeLock.release();
				}
			}

		} catch (Exception err){
		}
	}

	public void refreshAllScreen() {
		showAllScreen();
	}

	/**
	 * getPreferences stores one file for this activity class; the values default to 0 on a first
	 * run. markAsRated and incrementStartCount write to the same store.
	 */
	public void loadPreferences(){
		SharedPreferences preferences_state = getPreferences(MODE_PRIVATE);
		this.ratedState = preferences_state.getInt("rated", 0);
		this.startCount = preferences_state.getInt("starts", 0);

		Log.i("Prefs Rated start: ", "" + this.ratedState);
		Log.i("Prefs Starts", "" + this.startCount);
	}

	/**
	 * Maps each row position to its station id. displayedNames and displayedStations always hold
	 * the same number of entries after either refill method, so the loop bound matches the list it
	 * indexes; a name missing from stationIds maps to null.
	 */
	public void rebuildIndex() {
		indexToId.clear();
		for (int x=0; x < displayedStations.size(); x++){
			String displayedStationName = (String)displayedNames.get(x);
			Integer id                  = (Integer)this.stationIds.get(displayedStationName);
			if (!indexToId.containsKey(x)){
				indexToId.put(x, id);
			}
		}
	}

	/**
	 * clone gives new shallow copies, so the clear() calls in filterFavoriteStations empty the
	 * copies and never stationUrls or allStationNames.
	 */
	public void resetAllStations() {
		displayedStations = (HashMap)stationUrls.clone();
		displayedNames = (ArrayList)allStationNames.clone();
		displayCount = displayedNames.size();

		rebuildIndex();
	}

	/**
	 * Rebuilds the displayed map from favoriteIds. Duplicate ids collapse into one map key. An id
	 * with no station gets the name "" and a null URL, and still becomes a row. The names are then
	 * sorted like the full list.
	 */
	public void filterFavoriteStations() {

		displayedStations.clear();

		for (int x=0; x < favoriteIds.size(); x++) {

			int id             = (int)favoriteIds.get(x);
			String displayedStationName = getStationName(id);

			Log.i("MENUCLICK ADD CURRENT", id + " " + displayedStationName);

			displayedStations.put(displayedStationName, stationUrls.get(displayedStationName));

		}

		displayedNames.clear();
		displayedNames.addAll(displayedStations.keySet());
		Collections.sort(displayedNames);
		displayCount = displayedNames.size();

		rebuildIndex();
	}

	/**
	 * Math.random() is in [0, 1), so the number runs from 1000000 to 1999999 and the id is always
	 * "S" plus seven digits, e.g. 0.5 gives 500000 + 1000000 = "S1500000".
	 */
	public void generateSessionId() {
		int session = (int) (Math.random() * 1000000) + 1000000;
		this.sessionId = "S" + String.valueOf(session);
	}

	/**
	 * Fills the name-to-URL and name-to-id tables; the early return makes a repeat call on the
	 * same instance do nothing. The same name must be used as the key in both maps, or
	 * getStationId returns 0 for it.
	 */
	public void populateStations()
	{
		if (!stationUrls.isEmpty()) return;

		// Ids are kept in the favorites file and sent to the server, so changing an existing id
		// loses that station's saved favorite.
		stationUrls.put("Die 90er", "https://edge63.radio.antennevorarlberg.at/av-90er");
		stationIds.put("Die 90er", 1);

		stationUrls.put("RUSSIAN SONGS", "http://s2.cdnradio.ru/ru-aac-48");
		stationIds.put("RUSSIAN SONGS", 2);

		stationUrls.put("HotmixRadio 90", "https://streaming.hotmixradio.fr/hotmix-90s-fr-mp3");
		stationIds.put("HotmixRadio 90", 3);

		stationUrls.put("Ok Radio", "http://51.77.133.57:8000/radio.mp3");
		stationIds.put("Ok Radio", 4);

		stationUrls.put("MUSIK 90S", "http://rautemusik-de-hz-fal-stream18.radiohost.de/90s");
		stationIds.put("MUSIK 90S", 5);

		stationUrls.put("Guldkanalen 90-tal", "http://stream.dbmedia.se/gk90talMP3");
		stationIds.put("Guldkanalen 90-tal", 8);

		stationUrls.put("Heart 90s Radio", "http://media-the.musicradio.com/Heart90sMP3");
		stationIds.put("Heart 90s Radio", 9);

		stationUrls.put("KAZA FM", "https://kazafm.radioca.st/;");
		stationIds.put("KAZA FM", 10);

		stationUrls.put("Radio Dancefloor - 90s", "https://audio.radiodancefloor.it/dancefloor.mp3");
		stationIds.put("Radio Dancefloor - 90s", 15);

		stationUrls.put("100hitz - 90's Alternative Hitz", "https://pureplay.cdnstream1.com/6040_128.mp3");
		stationIds.put("100hitz - 90's Alternative Hitz", 17);

		stationUrls.put("Radio Crisami Romania", "http://crisami.zapto.org:8130/;");
		stationIds.put("Radio Crisami Romania", 18);

		stationUrls.put("PulsRadio 90s", "https://sc5.gergosnet.com/puls90HD.mp3");
		stationIds.put("PulsRadio 90s", 19);

		stationUrls.put("Big R Radio - 90s FM", "https://bigrradio.cdnstream1.com/5188_128");
		stationIds.put("Big R Radio - 90s FM", 20);

		stationUrls.put("BatesFM - 90s Mix", "https://bigrradio.cdnstream1.com/5132_128");
		stationIds.put("BatesFM - 90s Mix", 21);

		stationUrls.put("90s90s Hiphop & Rap", "https://regiocast.streamabc.net/regc-90s90shiphop9858510-mp3-192-3156332");
		stationIds.put("90s90s Hiphop & Rap", 22);

		stationUrls.put("181.FM - 90's Country", "https://listen.181fm.com/181-90scountry_128k.mp3");
		stationIds.put("181.FM - 90's Country", 23);

		stationUrls.put("181.FM - Lite 90's", "https://listen.181fm.com/181-lite90s_128k.mp3");
		stationIds.put("181.FM - Lite 90's", 24);

		stationUrls.put("181.FM 90's Alternative", "https://listen.181fm.com/181-90salt_128k.mp3");
		stationIds.put("181.FM 90's Alternative", 25);

		stationUrls.put("181.FM - 90's Dance", "https://listen.181fm.com/181-90sdance_128k.mp3");
		stationIds.put("181.FM - 90's Dance", 28);

		stationUrls.put("Best Net Radio - 90s Pop Rock", "https://bigrradio.cdnstream1.com/5148_128");
		stationIds.put("Best Net Radio - 90s Pop Rock", 29);

		stationUrls.put("Radio 10 90s Hits", "https://22193.live.streamtheworld.com/TLPSTR22.mp3");
		stationIds.put("Radio 10 90s Hits", 30);

		stationUrls.put("LOVE 90s", "http://c6.auracast.net:8090/radio.mp3");
		stationIds.put("LOVE 90s", 32);

		stationUrls.put("1000 Hits 90s", "https://c4.auracast.net/radio/8050/radio.mp3");
		stationIds.put("1000 Hits 90s", 33);

		stationUrls.put("11FM 90s Alternative", "http://listen.011fm.com:8032/stream17?cb=629564.mp3");
		stationIds.put("11FM 90s Alternative", 34);

		stationUrls.put("90s Epic Countdown Radio", "http://naxos.cdnstream.com/1270_128");
		stationIds.put("90s Epic Countdown Radio", 40);

		stationUrls.put("90s90s Grunge", "https://regiocast.streamabc.net/regc-90s90sgrunge7540920-mp3-192-4353468");
		stationIds.put("90s90s Grunge", 41);

		stationUrls.put("90s90s House", "https://regiocast.streamabc.net/regc-90s90shouse9480822-mp3-192-5444193");
		stationIds.put("90s90s House", 42);

		stationUrls.put("America Dance 90s", "http://stm8.srvstm.com:8212/;");
		stationIds.put("America Dance 90s", 43);

		stationUrls.put("Antenne Bayern - 90er Hits", "http://mp3channels.webradio.antenne.de/90er-hits");
		stationIds.put("Antenne Bayern - 90er Hits", 44);

		stationUrls.put("Antenne Niedersachsen 90er", "http://stream.antenne.com/antenne-nds-90er/mp3-128");
		stationIds.put("Antenne Niedersachsen 90er", 45);

		stationUrls.put("FFH Die 90er", "https://mp3.ffh.de/ffhchannels/hq90er.mp3");
		stationIds.put("FFH Die 90er", 46);

		stationUrls.put("RADIO PSR 90er", "https://regiocast.streamabc.net/regc-psr90er3200690-mp3-192-1068091");
		stationIds.put("RADIO PSR 90er", 47);

		stationUrls.put("Forum 90s", "http://d3-soundcast-edge-1.infomaniak.ch/forum90s.mp3");
		stationIds.put("Forum 90s", 48);

		stationUrls.put("Rouge 90s", "http://rouge-90.ice.infomaniak.ch/rouge-90-128.mp3");
		stationIds.put("Rouge 90s", 49);

		stationUrls.put("SAW 90er", "https://saw-de-hz-fal-stream09-cluster01.radiohost.de/saw-90er_128");
		stationIds.put("SAW 90er", 50);

		stationUrls.put("90 Hits", "http://c4.auracast.net:8050/radio.mp3");
		stationIds.put("90 Hits", 51);

		stationUrls.put("90s Pop Channel - AceRadio", "http://bigrradio.cdnstream1.com/5108_128");
		stationIds.put("90s Pop Channel - AceRadio", 52);

		stationUrls.put("Absolute 90s Party Zone - 1.FM", "http://sc-absolute90party.1.fm:10032/;");
		stationIds.put("Absolute 90s Party Zone - 1.FM", 53);

		stationUrls.put("Absolute 90s - 1.FM", "http://sc-90s.1.fm:8065/;");
		stationIds.put("Absolute 90s - 1.FM", 54);

		stationUrls.put("totally radio 90s", "https://25043.live.streamtheworld.com/T_RAD_90S_S01_SC");
		stationIds.put("totally radio 90s", 55);

		stationUrls.put("100% RADIO 90S", "http://100radio-90.ice.infomaniak.ch/100radio-90-64.aac");
		stationIds.put("100% RADIO 90S", 56);

		stationUrls.put("Arabella 90s", "https://edge16.stream.radioarabella.de/radioarabella-90er/stream/mp3");
		stationIds.put("Arabella 90s", 57);

		stationUrls.put("VIBRATION 90S", "http://vibration90s.ice.infomaniak.ch/vibration90s.mp3");
		stationIds.put("VIBRATION 90S", 58);

		stationUrls.put("rs2 90s", "http://stream.rs2.de/rs2-90er/mp3-128/radiode;stream.nsv");
		stationIds.put("rs2 90s", 62);

		stationUrls.put("1 HITS 90s", "http://c4.auracast.net:8050/stream");
		stationIds.put("1 HITS 90s", 63);

		stationUrls.put("#Musik 90s", "http://90s-high.rautemusik.fm");
		stationIds.put("#Musik 90s", 64);

		stationUrls.put("RMF 90s", "http://31.192.216.4:8000/rmf_90s");
		stationIds.put("RMF 90s", 66);

		stationUrls.put("Anthology 90s", "http://62.210.204.2:8000/stream/9/");
		stationIds.put("Anthology 90s", 69);

		stationUrls.put("ON 90s", "https://0n-90s.radionetz.de/0n-90s.mp3");
		stationIds.put("ON 90s", 70);

		stationUrls.put("90s90s Boygroups", "https://regiocast.streamabc.net/regc-90s90sboygroup4982406-mp3-192-8624034");
		stationIds.put("90s90s Boygroups", 72);

		stationUrls.put("Ilmwelle 90s", "http://stream01.pn-medien.net/ilmwelle-90s-192.mp3");
		stationIds.put("Ilmwelle 90s", 73);

		stationUrls.put("sunshine live - 90s Anthems", "http://sunsl.streamabc.net/sunsl-90santhems-mp3-192-6626822");
		stationIds.put("sunshine live - 90s Anthems", 74);

		stationUrls.put("RADIO NORTHSEA INTERNATIONAL UK", "http://109.169.54.86:8008/stream/1/");
		stationIds.put("RADIO NORTHSEA INTERNATIONAL UK", 75);

		stationUrls.put("Star 90s", "http://relay2.181.fm:8012");
		stationIds.put("Star 90s", 76);

		stationUrls.put("Play Radio Hit 90S", "http://5.135.80.9:8000/stream/1/");
		stationIds.put("Play Radio Hit 90S", 77);

		stationUrls.put("Eldoradio 90's", "http://shoutcast.rtl.lu/eldo90s");
		stationIds.put("Eldoradio 90's", 78);

		stationUrls.put("Best of 90s", "http://stream.laut.fm/best_of_90s");
		stationIds.put("Best of 90s", 79);

		stationUrls.put("Radio Azul", "http://streaming.fmokey.cl:8000/razul.mp3");
		stationIds.put("Radio Azul", 80);

		stationUrls.put("RT1 90's", "http://mp3.hitradiort1.c.nmdn.net/rt190sag/livestream.mp3");
		stationIds.put("RT1 90's", 81);

		stationUrls.put("Freestyle4Ever", "http://atlanta.myautodj.com:8086/stream/1/");
		stationIds.put("Freestyle4Ever", 82);

		stationUrls.put("Allzic Ann\u00e9es 90", "http://allzic24.ice.infomaniak.ch/allzic24.mp3");
		stationIds.put("Allzic Ann\u00e9es 90", 84);

		stationUrls.put("90s90s Sommerhits", "https://regiocast.streamabc.net/regc-90s90ssommerhits7739935-mp3-192-4515340");
		stationIds.put("90s90s Sommerhits", 85);

		stationUrls.put("Sunshine live - 90er", "https://sunsl.streamabc.net/sunsl-90er-mp3-192-1681158");
		stationIds.put("Sunshine live - 90er", 87);

		stationUrls.put("Radio Regenbogen - 90er", "https://audiotainment-sw.streamabc.net/atsw-90er-aac-128-2246215");
		stationIds.put("Radio Regenbogen - 90er", 89);

		stationUrls.put("Wunschradio.fm 90er", "http://mp3.wunschradio.de/wunschradio-90er.mp3");
		stationIds.put("Wunschradio.fm 90er", 90);

		stationUrls.put("Laut.fm Club93", "http://stream.laut.fm/club93");
		stationIds.put("Laut.fm Club93", 91);

		stationUrls.put("Blackwood FM", "https://server-21.stream-server.nl:18326/stream/1/");
		stationIds.put("Blackwood FM", 92);

		stationUrls.put("Energy-90s", "http://stream.radioreklama.bg/energy-90s.ogg");
		stationIds.put("Energy-90s", 95);

		stationUrls.put("Radio UDG Autlan", "http://148.202.114.39:8000/stream/1/");
		stationIds.put("Radio UDG Autlan", 96);

		stationUrls.put("90s90s Lovesongs", "https://regiocast.streamabc.net/regc-90s90slovesongs4458302-mp3-192-1757165");
		stationIds.put("90s90s Lovesongs", 97);

		stationUrls.put("Feel Good Radio", "http://94.23.148.11:8344/;");
		stationIds.put("Feel Good Radio", 98);

		stationUrls.put("Vinyl FM", "http://live-bauerse-fm.sharp-stream.com/vinylfm_instream_se_mp3");
		stationIds.put("Vinyl FM", 99);

		stationUrls.put("Radio Ekspres SI", "http://212.30.80.195:8016/stream/1/");
		stationIds.put("Radio Ekspres SI", 101);

		stationUrls.put("90s90s RnB", "https://regiocast.streamabc.net/regc-90s90srnb9791660-mp3-192-2459421");
		stationIds.put("90s90s RnB", 103);

		stationUrls.put("90s90s Techno", "https://regiocast.streamabc.net/regc-90s90stechno2195701-mp3-192-2408420");
		stationIds.put("90s90s Techno", 105);

		stationUrls.put("90s90s Eurodance", "https://regiocast.streamabc.net/regc-90s90seurodance7558633-mp3-192-3419489");
		stationIds.put("90s90s Eurodance", 106);

		stationUrls.put("90s90s Rock", "https://regiocast.streamabc.net/regc-90s90srock1436287-mp3-192-2191420");
		stationIds.put("90s90s Rock", 107);

		stationUrls.put("90s90s In The Mix", "https://regiocast.streamabc.net/regc-90s90sinthemix9775729-mp3-192-4658440");
		stationIds.put("90s90s In The Mix", 108);

		stationUrls.put("Radio Regenbogen - 90er Dance", "https://audiotainment-sw.streamabc.net/atsw-90erdance-aac-128-5448140");
		stationIds.put("Radio Regenbogen - 90er Dance", 109);

		stationUrls.put("90s90s Dance Radio", "https://regiocast.streamabc.net/regc-90s90sdanceradio-mp3-192-7820726");
		stationIds.put("90s90s Dance Radio", 110);

		// Collections.sort on strings compares UTF-16 code values, so "#Musik 90s" ('#' is 35)
		// comes before "100% RADIO 90S" ('1' is 49), digit names before capitals, and "totally
		// radio 90s" after every name that starts with a capital letter.
		allStationNames.addAll(stationUrls.keySet());
		Collections.sort(allStationNames);
		stationCount = allStationNames.size();
	}

	/**
	 * Returns 0 for an unknown name. No station uses 0, so 0 means not found.
	 */
	public int getStationId(String name){
		return (stationIds.containsKey(name) ? (int)stationIds.get(name) : 0);
	}

	/**
	 * Linear scan of the sorted names, returning the first name whose id matches, or "" when none
	 * does.
	 */
	public String getStationName(int id){
		String stationName = "";
		for (int x = 0; x < this.allStationNames.size(); x++) {
			stationName = (String) this.allStationNames.get(x);
			int stationId = (this.stationIds.containsKey(stationName) ? (int) this.stationIds.get(stationName) : 0);
			if (stationId == id){
				return stationName;
			}
		}
		return "";
	}

	/**
	 * contains boxes the int and compares with Integer.equals, so ids match by value; an unknown
	 * name looks up id 0.
	 */
	public boolean isFavorite( String name ) {
		int radioId = getStationId(name);
		if (this.favoriteIds.contains(radioId)){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Reads only the first line of the private favorites file, e.g. "3,17,5" becomes ids 3, 17 and
	 * 5. If the file cannot be opened, an empty one is created. An empty file makes readLine
	 * return null and leaves favoriteIds as it was. A part that is not a number makes parseInt
	 * throw NumberFormatException, which is not caught here.
	 */
	public void loadFavorites() {

		Log.i("FAVORITE LOAD ", "START");

		String text = "";
		try {

			FileInputStream fis = openFileInput("favorites_radio90");
			BufferedReader reader = new BufferedReader(new InputStreamReader(fis));

			text = reader.readLine();

			reader.close();

		} catch (Exception e1) {

			try {
				FileOutputStream fos;
				fos = openFileOutput("favorites_radio90", Context.MODE_PRIVATE);
				OutputStreamWriter out = new OutputStreamWriter(fos);
				out.write(text);
				out.flush();
				out.close();
			} catch (Exception e) {
				e1.printStackTrace();
			}
		}

		Log.i("FAVORITE LOAD ", "START 2");

		if (text != null && text.length() > 0) {
			Log.i("FAVORITE LOAD ", text + " " + text.length());
			String[] parts = text.split(",");
			favoriteIds.clear();
			for (int x = 0; x < parts.length; x++) {
				favoriteIds.add(Integer.parseInt(parts[x]));
			}
		}
	}

	/**
	 * Joins the ids with commas in list order, e.g. [3, 17] writes "3,17". MODE_PRIVATE replaces
	 * the whole file, and an empty list writes an empty file, which loadFavorites reads as no
	 * favorites.
	 */
	public void saveFavorites() {

		String favoritesString = "";
		for (int i = 0; i < favoriteIds.size(); i++) {
			if (favoritesString.length() > 0) favoritesString += ",";
			favoritesString += favoriteIds.get(i);
		}

		Log.i("FAVORITE SAVE", favoritesString);

		FileOutputStream fileOutputStream;
		try {
			fileOutputStream = openFileOutput("favorites_radio90", Context.MODE_PRIVATE);
			OutputStreamWriter out = new OutputStreamWriter(fileOutputStream);
			out.write(favoritesString);
			out.flush();
			out.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * apply() changes the stored value in memory at once and writes the file in the background;
	 * the ratedState field is not touched here.
	 */
	public void markAsRated(){
		SharedPreferences preferences_state = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences_state.edit();
		editor.putInt("rated", 1);

		editor.apply();
	}

	/**
	 * Re-reads the stored count rather than trusting the field, e.g. a stored 19 becomes 20 both
	 * in the field and in preferences.
	 */
	public void incrementStartCount(){
		SharedPreferences preferences_state = getPreferences(MODE_PRIVATE);
		this.startCount = preferences_state.getInt("starts", 0);
		this.startCount += 1;
		SharedPreferences.Editor editor = preferences_state.edit();
		editor.putInt("starts", this.startCount);

		editor.apply();
	}

	/**
	 * ratingShown keeps this dialog to one showing per activity instance. YES stores the rated
	 * flag and opens the store page for this package; if nothing can handle that URI, the
	 * exception is swallowed. NO counts a start and finishes the activity. Dismissing the dialog
	 * with no button runs neither.
	 */
	public void showRateDialog() {
		this.ratingShown = true;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Please rate this App!");

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                markAsRated();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.brasavan.radio.nineties.pro"));
                    startActivity(intent);

                } catch (Exception err) {}
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
				incrementStartCount();

                finish();

            }
        });

        builder.setIcon(R.drawable.thumbsup);
        builder.show();

	}

	/**
	 * setContentView replaces the whole view tree, so the footer, menu listeners and font are set
	 * up again on every call. The new footer shows the layout's text until a metadata pass puts
	 * track text in it. The station rows are built last, after the displayed lists are reset to
	 * every station.
	 */
	public void showAllScreen() {

		StartRadioApp.this.setContentView(R.layout.stations);

		try {
			((TextView) StartRadioApp.this .findViewById(R.id.footerText)).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					copyTrackInfo(v);
				}
			});
		} catch (Exception err){
		}

		fontTypeface = Typeface.createFromAsset(getAssets(), "font/OpenSans-Light.ttf");
		((TextView) StartRadioApp.this .findViewById(R.id.menuItemAllStations)).setTypeface(fontTypeface);
		((TextView) StartRadioApp.this .findViewById(R.id.menuItemFavorite)).setTypeface(fontTypeface);

		((TextView) StartRadioApp.this .findViewById(R.id.menuItemAllStations)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View thisView) {
				Log.i("MENUCLICK", "ALL");
				showAllScreen();
			}
		});

		((TextView) StartRadioApp.this .findViewById(R.id.menuItemFavorite)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View thisView) {
				Log.i("MENUCLICK", "FAVORITE");
				showFavoriteScreen();
			}
		});

		resetAllStations();

		buildStationRows();

	}

	/**
	 * Same setup as showAllScreen on the favorites layout; the rows list only favorite stations,
	 * so a station unliked here keeps its row until the screen is built again.
	 */
	public void showFavoriteScreen() {
		StartRadioApp.this.setContentView(R.layout.favorites);

		try {
			((TextView) StartRadioApp.this .findViewById(R.id.footerText)).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					copyTrackInfoFromFavorites(v);
				}
			});
		} catch (Exception err){
		}

		fontTypeface = Typeface.createFromAsset(getAssets(), "font/OpenSans-Light.ttf");
		((TextView) StartRadioApp.this .findViewById(R.id.menuItemAllStations)).setTypeface(fontTypeface);
		((TextView) StartRadioApp.this .findViewById(R.id.menuItemFavorite)).setTypeface(fontTypeface);

		((TextView) StartRadioApp.this .findViewById(R.id.menuItemAllStations)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View thisView) {
				Log.i("MENUCLICK", "ALL");
				showAllScreen();
			}
		});

		((TextView) StartRadioApp.this .findViewById(R.id.menuItemFavorite)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View thisView) {
				Log.i("MENUCLICK", "FAVORITE");
				showFavoriteScreen();
			}
		});

		filterFavoriteStations();

		buildStationRows();

	}

	/**
	 * Replaces the contents of the layout container with one row per displayed station. Play
	 * buttons get ids 2000 + position and favorite buttons 4000 + position, so a click handler can
	 * reach every other row's button by position. A 100 dp spacer goes below the table: at density
	 * 2.0 that is 200 pixels.
	 */
	public void buildStationRows(){

		LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
		layout.removeAllViews();

		TableLayout tableView = new TableLayout(this); // Creation of TableLayout
		TableLayout.LayoutParams lp = new TableLayout.LayoutParams ( TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT );
		TableRow.LayoutParams layoutParams1 =  new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
		TableRow.LayoutParams stationInfoParams =  new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 3.7f);
		TableRow.LayoutParams stationPlayParams =  new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 0.8f);

		TableLayout tableViewResult = new TableLayout(this); // Creation of TableLayout
		tableViewResult.setLayoutParams( lp ); // Addition of Layout to the TableLayout

		Log.i("RADIOLOG", "" + playingStationId);

		for ( int x = 0; x < this.displayedStations.size(); x++ ) {
			TableRow row = new TableRow(this); // Creation of TableRow
			row.setLayoutParams( lp ); // Addition of Layout to the TableRow
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setBackgroundResource(R.drawable.station_back);

			LinearLayout stationInfoLayout = new LinearLayout(this);
			stationInfoLayout.setOrientation(LinearLayout.VERTICAL);

			final String displayedStationName = (String)this.displayedNames.get(x);
			final HashMap stationUrlMap = this.displayedStations;

			TextView stationNameView = new TextView(this);
			stationNameView.setPadding(10, 10, 10, 10);
			stationNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			stationNameView.setTextColor(Color.BLACK);
			stationNameView.setText(displayedStationName);
			stationNameView.setTypeface(fontTypeface);
			stationInfoLayout.setLayoutParams( stationInfoParams );

			stationInfoLayout.addView(stationNameView);

			TextView stationPlayView = new TextView(this);
			stationPlayView.setTypeface(fontTypeface);
			stationPlayView.setPadding(10, 10, 10, 10);
			stationPlayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			stationPlayView.setTextColor(Color.WHITE);
			stationPlayView.setId(2000 + x);
			// Wide screens get a fixed 250-pixel minimum; narrower ones a quarter of the width,
			// e.g. 720 pixels gives 180.
			stationPlayView.setMinWidth(this.screenWidth >= 1000 ? 250 : this.screenWidth / 4);
			stationPlayView.setBackgroundDrawable(getResources().getDrawable(R.drawable.playbutton_default));

			int stationId = this.getStationId(displayedStationName);
			// Matching by station id rather than position keeps STOP on the playing station after
			// the list is filtered, re-sorted or rebuilt.
			if (stationId != this.playingStationId){
				stationPlayView.setText("PLAY");
			} else {
				stationPlayView.setText("STOP");
				stationPlayView.setBackgroundDrawable(getResources().getDrawable(R.drawable.playbutton_stop));
			}
			stationPlayView.setGravity(Gravity.CENTER);
			stationPlayView.setLayoutParams( stationPlayParams );
			stationPlayView.setTypeface(fontTypeface);

			final int position = x;

			final TextView playButton = stationPlayView;

			stationPlayView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View thisView) {
					// Sets every other row's button back to PLAY first, so at most one row shows
					// STOP or LOAD. displayCount equals the number of rows built, so each lookup
					// finds a button.
					for (int x2 = 0; x2 < StartRadioApp.this.displayCount; x2++) {
						if (x2 != position){
							TextView resetButton = (TextView) StartRadioApp.this .findViewById(2000 + x2);
							resetButton.setTypeface(fontTypeface);
							resetButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.playbutton_default));
							resetButton.setText("PLAY");
							Log.i("RADIOLOG", "" + x2);

						}
					}

					// The button's label is its state: PLAY starts this station, and any other
					// label (STOP or LOAD) stops playback.
					if (playButton.getText().toString().equals("PLAY")) {
						playButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.playbutton_load));
						playButton.setText("LOAD");

						String streamUrl = (String)stationUrlMap.get(displayedStationName);
						Log.i("RADIOLOG", displayedStationName + " " + streamUrl);

						try {
							// The locks are taken before play starts; if anything below throws,
							// the catch calls releasePlayer, which frees them again.
							StartRadioApp.this.acquireWakeLocks();

							StartRadioApp.currentStationName	= displayedStationName;
							StartRadioApp.currentStationUrl 	= streamUrl;

							StartRadioApp.this.radioPlayer.play(streamUrl);

							playButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.playbutton_stop));
							playButton.setText("STOP");
							StartRadioApp.playingStationId	= StartRadioApp.this.getStationId(displayedStationName);

							StartRadioApp.this.logPlayEvent("" + StartRadioApp.playingStationId, StartRadioApp.currentStationName);
							Log.i("RADIOLOG", "START PLAY " + StartRadioApp.playingStationId);

							((TextView) StartRadioApp.this .findViewById(R.id.footerText)).setText(StartRadioApp.this.currentStationName);
							// Starts one metadata pass at once rather than waiting up to 5000 ms
							// for the next timer tick.
							new MetadataUpdateTask().execute();

						} catch (Exception err){
							// On failure the row returns to PLAY and the error is logged with the
							// station id, while playingStationId keeps its previous value.
							playButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.playbutton_default));
							StartRadioApp.this.radioPlayer.stop();
							StartRadioApp.this.releasePlayer();
							playButton.setText("PLAY");

							StartRadioApp.this.logPlayError("" + StartRadioApp.this.getStationId(displayedStationName), StartRadioApp.currentStationName);
							Log.i("RADIOLOG", "ERROR PLAY " + StartRadioApp.playingStationId);
						}
					} else {
						// Clearing the static URL makes later timer passes fail to build a reader,
						// so the footer keeps its last text while nothing plays.
						playButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.playbutton_default));
						playButton.setText("PLAY");
						StartRadioApp.this.radioPlayer.stop();
						StartRadioApp.this.releasePlayer();

						StartRadioApp.currentStationName = "";
						StartRadioApp.currentStationUrl  = "";

						Log.i("RADIOLOG", "STOP PLAY " + StartRadioApp.playingStationId);
						StartRadioApp.playingStationId 	= -1;
					}
				}

			});

			TextView stationFavoriteView = new TextView(this);
			stationFavoriteView.setTypeface(fontTypeface);
			stationFavoriteView.setPadding(10, 10, 10, 10);
			stationFavoriteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			stationFavoriteView.setTextColor(Color.BLACK);
			stationFavoriteView.setId(4000 + x);

			final String favoriteName = displayedStationName;

			if (!this.isFavorite(favoriteName)){
				stationFavoriteView.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_micro_simple_like));
			} else {
				stationFavoriteView.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_micro_simple_liked));
			}

			// Decides by the station's current membership in favoriteIds rather than by the icon
			// shown. Each toggle saves the whole list and then posts the change in the background.
			stationFavoriteView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View thisView) {

					if (!StartRadioApp.this.isFavorite(favoriteName)) {
						((TextView) thisView).setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_micro_simple_liked));

						Integer radioId = StartRadioApp.this.getStationId(favoriteName);

						Log.i("Add Favorite: ", position + " " + radioId);

						StartRadioApp.this.favoriteIds.add(radioId);
						StartRadioApp.this.saveFavorites();

						// FavoriteSyncTask takes these three fields when it is made, so they are
						// set before it.
						StartRadioApp.this.lastFavoriteId = radioId;
						StartRadioApp.this.addFlag = 1;
						StartRadioApp.this.removeFlag = 0;

						new FavoriteSyncTask().execute();

					} else {
						((TextView) thisView).setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_micro_simple_like));

						Integer radioId = StartRadioApp.this.getStationId(favoriteName);

						Log.i("Remove Favorite: ", position + " " + radioId);

						// The argument is an Integer object, so remove(Object) runs and drops the
						// first equal id instead of treating the id as a list index.
						StartRadioApp.this.favoriteIds.remove(new Integer(radioId));
						StartRadioApp.this.saveFavorites();

						StartRadioApp.this.lastFavoriteId = radioId;
						StartRadioApp.this.addFlag = 0;
						StartRadioApp.this.removeFlag = 1;

						new FavoriteSyncTask().execute();
					}
				}

			});

			// Row order is favorite, name, play. Extra width is split by the weights 3.7 and 0.8,
			// so the name column gets 3.7 / 4.5, about 82 percent of it.
			row.addView(stationFavoriteView);
			row.addView(stationInfoLayout);
			row.addView(stationPlayView);

			tableView.addView( row );
		}

		View lineView = new View(this);
		lineView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int)(100 * this.getResources().getDisplayMetrics().density)));
		if (lineView.getParent() != null)
		{
			((ViewGroup)lineView.getParent()).removeView(lineView);
		}

		layout.addView(tableView);
		layout.addView(lineView);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {


		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The rating dialog needs all four conditions: never rated, more than 300000 ms (5 minutes)
	 * since onCreate, a start count that is a multiple of 20 (including 0), and no dialog yet on
	 * this instance. For example, 40 starts and a 6-minute session show it. Otherwise a start is
	 * counted and moveTaskToBack keeps the activity, and the playing stream, alive instead of
	 * finishing it.
	 */
	@Override
	public void onBackPressed() {

		if (this.sessionStart != 0){
			this.sessionEnd = System.currentTimeMillis();	
		}

		int dauer = (int)(this.sessionEnd - this.sessionStart);

		Log.i("DAUER", ""+dauer);

		if (this.ratedState == 0 && dauer > 300000 && this.startCount % 20 == 0 && this.ratingShown == false) {
			showRateDialog();
		} else {
			incrementStartCount();
			moveTaskToBack(true);
		}
		exitRequested = true;
	}

	/**
	 * Order matters: screenWidth, the station tables and favorites must be ready before
	 * showInitialScreen builds the rows, and firebaseAnalytics before any play click logs an
	 * event. Notification permission is requested on API 33 and higher with request code 1.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
			if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 1);
			}
		}

		this.radioPlayer = RadioPlayer.getInstance(this);

		DisplayMetrics displaymetrics = new  DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		this.screenWidth = displaymetrics.widthPixels;

		generateSessionId();

		this.sessionStart = System.currentTimeMillis();

		Log.i("TRANSAPP", "AD TIME DIFF" + (System.currentTimeMillis() - StartRadioApp.lastAdTime));

		if (System.currentTimeMillis() - StartRadioApp.lastAdTime > 300000){
			StartRadioApp.lastAdTime = System.currentTimeMillis();
		}

		try {
			loadPreferences();
		} catch (Exception err){}

		this.firebaseAnalytics = FirebaseAnalytics.getInstance( this );

		this.populateStations();

		this.loadFavorites();

		this.showInitialScreen();

		// The timer is static and created once per process: the first tick comes after 5000 ms,
		// then one every 5000 ms. Each new activity cancels the earlier activity's task and
		// schedules its own, so the ticks reach the screen that is shown.
		if (StartRadioApp.stationTimer == null){
			Log.i("RADIO", "TIMER NULL");
			StartRadioApp.stationTimer = new Timer();
		} else {
			Log.i("RADIO", "TIMER NOT NULL");
			StartRadioApp.refreshTask.cancel();
		}
		StartRadioApp.refreshTask = new RefreshTimerTask();
		StartRadioApp.stationTimer.schedule(
				StartRadioApp.refreshTask,
				5000, 5000);

		this.initPlayer();
	}

	/**
	 * Releases the shared radio player and passes this activity to c_2.c().q, as onStop does; each
	 * step ignores its own exceptions.
	 */
	@Override
	protected void onDestroy() {

		try {
			this.radioPlayer.release();
		} catch (Exception err){}
		try {
			c_2.c().q(this);
		} catch (Exception err){}

		super.onDestroy();
	}

	/**
	 * Request code 1 matches the notification request in onCreate; both outcomes are left as they
	 * are and the app goes on either way.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
			case 1: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				} else {

				}
				return;
			}
		}
	}

	/**
	 * Runs after onCreate as well, so the all-stations screen is built twice on launch, and coming
	 * back always lands on all stations, even when favorites were shown before.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		try {
			this.radioPlayer.resume();
		} catch (Exception err){}

		Log.i("RADIOLOG", "RESUME");

		this.showAllScreen();

	}

	/**
	 * Passes this activity to c_2.c().o on every start; onStop and onDestroy pass it to q.
	 */
	@Override
	public void onStart() {
		super.onStart();
		try {
			Log.i("RADIOLOG", "Event Register");
			c_2.c().o(this);
		} catch (Exception err){
			Log.i("RADIOLOG", "Event Register Error");
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			c_2.c().q(this);
		} catch (Exception err){}
	}

	/**
	 * Logs a "select_content" event whose item id is the station id prefixed with "error_", e.g.
	 * id 17 gives "error_17".
	 */
	public void logPlayError(String id, String name){
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "error_"+id);
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
		bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "radio station error");
		this.firebaseAnalytics.logEvent("select_content", bundle);
	}

	/**
	 * Same event shape as logPlayError with the prefix "play_", e.g. id 17 gives "play_17".
	 */
	public void logPlayEvent(String id, String name){
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "play_"+id);
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
		bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "radio station play");
		this.firebaseAnalytics.logEvent("select_content", bundle);
	}

	/**
	 * These a1_2.d_2 callbacks each pass this activity and the unchanged arguments to a static
	 * method of c1_2; the activity adds no behaviour of its own to any of them.
	 */
	@Override
	public void q(q0_2 value) {
		c1_2.l(this, value);
	}

	@Override
	public void X(x0_2 error) {
		c1_2.q(this, error);
	}

	@Override
	public void Z(a1_2 source, a1_2.c_2 events) {
		c1_2.f(this, source, events);
	}

	@Override
	public void b(boolean flag) {
		c1_2.w(this, flag);
	}

	@Override
	public void J(int value) {
		c1_2.t(this, value);
	}

	@Override
	public void F(boolean flag, int value) {
		c1_2.m(this, flag, value);
	}

	@Override
	public void D(int value) {
		c1_2.o(this, value);
	}

	@Override
	public void B(int value) {
		c1_2.p(this, value);
	}

	@Override
	public void b0(boolean flag) {
		c1_2.g(this, flag);
	}

	@Override
	public void H(boolean flag) {
		c1_2.i(this, flag);
	}

	@Override
	public void S(v.t_2 value) {
		c1_2.d(this, value);
	}

	@Override
	public void i(z0_2 value) {
		c1_2.n(this, value);
	}

	@Override
	public void C(boolean flag, int value) {
		c1_2.s(this, flag, value);
	}

	@Override
	public void P(o1_2 value, int reason) {
		c1_2.y(this, value, reason);
	}

	@Override
	public void m0(boolean flag) {
		c1_2.h(this, flag);
	}

	@Override
	public void i0(float value) {
		c1_2.B(this, value);
	}

	@Override
	public void Q(z1_2 value) {
		c1_2.z(this, value);
	}

	@Override
	public void N(x0_2 error) {
		c1_2.r(this, error);
	}

	@Override
	public void L(v.e0_2 value, int reason) {
		c1_2.j(this, value, reason);
	}

	@Override
	public void x(e2_2 value) {
		c1_2.A(this, value);
	}

	@Override
	public void l0(int value, boolean flag) {
		c1_2.e(this, value, flag);
	}

	@Override
	public void E(a1_2.b_2 commands) {
		c1_2.a(this, commands);
	}

	@Override
	public void W(int width, int height) {
		c1_2.x(this, width, height);
	}

	@Override
	public void c0() {
		c1_2.v(this);
	}

	@Override
	public void t(List list) {
		c1_2.b(this, list);
	}

	@Override
	public void u(x.d_2 value) {
		c1_2.c(this, value);
	}

	/**
	 * Forwards the old and new positions and the reason to c1_2.u unchanged, as the other
	 * callbacks do.
	 */
	@Override
	public void k0(a1_2.e_2 oldPosition, a1_2.e_2 newPosition, int reason) {
		c1_2.u(this, oldPosition, newPosition, reason);
	}

	@Override
	public void g0(p0_2 value) {
		c1_2.k(this, value);
	}
}
