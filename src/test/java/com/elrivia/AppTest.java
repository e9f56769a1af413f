/*
 * Starts BackendServer once per test class and gives the tests static helpers that drive the app
 * under Robolectric. idle is the core: it advances the main looper and waits for the AsyncTask
 * pool. next, startApp and choose all end with it, so each returns only after background work and
 * the results it posts have run. The readers chooser, choices, rows, texts and shown all go
 * through collect, which sees only visible views.
 */
package com.elrivia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import com.elrivia.intro.Intro;
import com.elrivia.main.Main;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** What the tests share: the backend stand-in running, and the app driven as a user drives it. */
public abstract class AppTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		BackendServer.start();
	}

	/** Lets ms of app time pass, giving the background tasks real time to answer. */
	public static void idle(long ms) {
		// Each round sleeps 10 ms of real time for the worker threads and moves the looper clock
		// 50 ms, so idle(1000) runs 20 rounds, about 200 ms of wall time.
		for (long t = 0; t < ms; t += 50) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
		}
		// then the background tasks finish, however slow the machine
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Then polls for at most 1000 rounds of 10 ms, about 10 s, draining the looper each round
		// so posted results run, and stops once no task is active or queued.
		for (int i = 0; i < 1000 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A last drain runs whatever the final task posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets ms pass while the screen is drawn, as it is on a device: a pager's scroll moves on draw. */
	public static void frames(Activity activity, long ms) {
		View root = activity.getWindow().getDecorView();
		for (long t = 0; t < ms; t += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
			// Math.max(1, ...) is needed because createBitmap rejects a zero width or height,
			// which the decor view has before layout.
			root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
		}
	}

	/** Starts the activity that the given one asked for last, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		// getNextStartedActivity removes the intent it returns, so each started activity can be
		// taken only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null)
			throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// The activity is built with the caller's intent, so its getIntent returns the extras
			// that were set, and setup brings it to the resumed state.
			ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
			idle(1000);
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The app's start: the launcher activity Intro, then Main when Intro opens it. */
	public static Main startApp() {
		// a fresh process: no home menu selected yet (Main keeps it in a static field)
		try {
			// setInt(null, ...) writes the static field, and setAccessible lets the write through
			// whatever the field's access.
			java.lang.reflect.Field pagerNum = Main.class.getDeclaredField("pagerNum");
			pagerNum.setAccessible(true);
			pagerNum.setInt(null, 0);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		// 3600 ms of looper time let Intro finish its work and ask for Main, which next(intro)
		// then builds.
		idle(3600);
		Main main = next(intro);
		// the carousel is built once the banner images are downloaded
		for (int i = 0; i < 50 && main.findViewById(1000301) == null; i++)
			idle(100);
		// After up to 50 rounds of idle(100), Main is returned even if view 1000301 never
		// appeared, so later lookups of it may get null.
		return main;
	}

	/** The chooser shown last (a progress dialog may stand over it). */
	public static ListView chooser() {
		List<android.app.Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Searches from the newest dialog backwards, skipping dismissed ones and AlertDialogs
		// without a list.
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing() && dialogs.get(i) instanceof AlertDialog && ((AlertDialog) dialogs.get(i)).getListView() != null)
				return ((AlertDialog) dialogs.get(i)).getListView();
		}
		throw new AssertionError("no chooser shown");
	}

	public static void choose(int position) {
		// The list's item listener gets the position as the row id as well; idle then lets any
		// load that the choice starts finish.
		chooser().performItemClick(null, position, position);
		idle(1000);
	}

	public static String[] choices() {
		ListView list = chooser();
		String[] out = new String[list.getAdapter().getCount()];
		for (int i = 0; i < out.length; i++)
			out[i] = list.getAdapter().getItem(i).toString();
		return out;
	}

	/** The texts of each row of a list, as its adapter draws them. */
	public static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			List<TextView> views = new ArrayList<TextView>();
			List<String> texts = new ArrayList<String>();
			// Each row is built fresh with no recycled view, and its visible non-empty texts are
			// joined by single spaces, so texts "A", "" and "B" give "A B".
			collect(list.getAdapter().getView(i, null, list), texts, views);
			out.add(String.join(" ", texts));
		}
		return out;
	}

	/** Every text shown on the activity's screen, in view order. */
	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** Every text shown in the tree, in view order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out, new ArrayList<TextView>());
		return out;
	}

	/** The shown text view with this text. */
	public static TextView shown(Activity activity, String text) {
		List<TextView> views = new ArrayList<TextView>();
		// A null text list collects only the views; the first one in depth-first order whose text
		// matches exactly wins.
		collect(activity.getWindow().getDecorView(), null, views);
		for (TextView view : views) {
			if (view.getText().toString().equals(text))
				return view;
		}
		throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName());
	}

	private static void collect(View view, List<String> out, List<TextView> views) {
		// An invisible or gone view hides its whole subtree, so none of its descendants is
		// collected.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// out is null when only the views are wanted, as in shown.
			if (out != null)
				out.add(((TextView) view).getText().toString());
			views.add((TextView) view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				collect(group.getChildAt(i), out, views);
		}
	}
}
