/*
 * Drives StartRadioApp under Robolectric from the taps in the system property "taps". It prints a
 * text view of the screen after launch and after each tap, then draws the decor view into
 * target/screen.png. launch() sets how the shadow media player and AsyncTasks behave before it
 * builds the activity. tap() turns each tap name into a view click or a lifecycle call, then idles
 * the main looper so that posted work lands before print() reads the views. The helpers rows, row,
 * table, footer and text find views by child position, and StartRadioAppTest imports them
 * statically.
 */
package com.brasavan.radio.nineties.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import common.R;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs StartRadioApp under Robolectric, its host, as a device would, prints the screen,
 * then each tap given in -Dtaps (separated by ";") and the screen after it, and writes a
 * screenshot to target/screen.png. Taps: "PLAY name", "LIKE name", "All stations", "Favorites",
 * "footer", "wait" (for the next timer tick), "back", "YES", "NO", "relaunch".
 * Run: mvn -q test -Dtest=RunStartRadioApp -Dtaps="PLAY Best of 90s;footer"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunStartRadioApp {
	/**
	 * Reassigned by "relaunch", so every tap and print must read the current activity through
	 * app.get() rather than keep an old one.
	 */
	ActivityController<StartRadioApp> app;

	@Test
	public void start() throws Exception {
		// Sends Android log output to standard output, so lines logged by the app, such as
		// analytics events, appear between the printed screens.
		ShadowLog.stream = System.out;
		app = launch();
		print(app.get());
		// With no property the default "" splits into one empty string, which isBlank skips, so
		// only the launch screen is printed; "PLAY Best of 90s;footer" gives two taps.
		for (String tap : System.getProperty("taps", "").split(";")) {
			if (!tap.isBlank()) {
				System.out.println("== " + tap.trim());
				tap(tap.trim());
				print(app.get());
			}
		}
		// Reads the size from the activity current after all taps, so a "relaunch" screenshots the
		// new activity.
		View screen = app.get().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/**
	 * Builds the activity as the launcher does. The host's part: the device can prepare any
	 * stream, and AsyncTasks run as soon as they are started.
	 */
	static ActivityController<StartRadioApp> launch() {
		// Gives every data source an empty MediaInfo, so prepare() on any URL succeeds instead of
		// failing for an unregistered source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// Runs each AsyncTask's work on the calling thread as soon as it is executed, so its
		// result is already posted when the looper is idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return Robolectric.buildActivity(StartRadioApp.class).setup();
	}

	void tap(String tap) throws InterruptedException {
		StartRadioApp activity = app.get();
		// Both prefixes are five characters, so substring(5) leaves the station name; child 2 of a
		// row is the play or stop button, child 0 the like button.
		if (tap.startsWith("PLAY ") || tap.startsWith("STOP ")) {
			row(activity, tap.substring(5)).getChildAt(2).performClick();
		} else if (tap.startsWith("LIKE ")) {
			row(activity, tap.substring(5)).getChildAt(0).performClick();
		} else if (tap.equals("All stations")) {
			activity.findViewById(R.id.menuItemAllStations).performClick();
		} else if (tap.equals("Favorites")) {
			activity.findViewById(R.id.menuItemFavorite).performClick();
		} else if (tap.equals("footer")) {
			activity.findViewById(R.id.footerText).performClick();
			// getPrimaryClip() is not null-checked, so this tap expects the footer click to have
			// set a clip.
			ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			System.out.println("clipboard: " + clipboard.getPrimaryClip().getItemAt(0).getText());
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		} else if (tap.equals("wait")) {
			// Blocks the test thread for 5.5 seconds so that a timer due within that span fires;
			// the idle at the end then runs what it posted.
			Thread.sleep(5500);
		} else if (tap.equals("back")) {
			activity.onBackPressed();
		} else if (tap.equals("YES") || tap.equals("NO")) {
			ShadowAlertDialog.getLatestAlertDialog().getButton(
					tap.equals("YES") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		} else if (tap.equals("relaunch")) {
			// The old activity is paused, stopped and destroyed before a new one is built, while
			// statics of StartRadioApp and the RadioPlayer instance carry over.
			app.pause().stop().destroy();
			app = launch();
		} else {
			throw new IllegalArgumentException("unknown tap: " + tap);
		}
		// Runs every task posted to the main looper, such as AsyncTask results and dialog clicks,
		// before the screen is printed.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void print(StartRadioApp activity) {
		for (String row : rows(activity)) {
			System.out.println(row);
		}
		System.out.println("footer: " + footer(activity));
		// The latest dialog may have been dismissed already, so isShowing decides whether it is
		// printed.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog: " + shadowOf(dialog).getTitle());
		}
		System.out.println("finishing: " + activity.isFinishing());
	}

	/** Each row as "liked | name | button", or "like | ..." when not liked. */
	static List<String> rows(Activity activity) {
		List<String> rows = new ArrayList<>();
		ViewGroup table = table(activity);
		// The liked state is found by comparing the background's ConstantState by reference with
		// that of the liked drawable.
		Object liked = activity.getDrawable(R.drawable.btn_micro_simple_liked).getConstantState();
		for (int i = 0; i < table.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) table.getChildAt(i);
			// Child 1 of a row is a group whose first child holds the station name.
			rows.add((row.getChildAt(0).getBackground().getConstantState() == liked ? "liked" : "like")
					+ " | " + text(((ViewGroup) row.getChildAt(1)).getChildAt(0)) + " | " + text(row.getChildAt(2)));
		}
		return rows;
	}

	static ViewGroup row(Activity activity, String name) {
		ViewGroup table = table(activity);
		for (int i = 0; i < table.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) table.getChildAt(i);
			if (text(((ViewGroup) row.getChildAt(1)).getChildAt(0)).equals(name)) {
				return row;
			}
		}
		// Throws rather than returning null, so a misspelled tap fails with the name it looked
		// for.
		throw new IllegalArgumentException("no row " + name);
	}

	static ViewGroup table(Activity activity) {
		// Expects the station table to be the first child of the LinearLayout with id layout;
		// every row helper depends on this order.
		return (TableLayout) ((LinearLayout) activity.findViewById(R.id.layout)).getChildAt(0);
	}

	static String footer(Activity activity) {
		return text(activity.findViewById(R.id.footerText));
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
