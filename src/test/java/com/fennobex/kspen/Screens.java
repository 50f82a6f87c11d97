package com.fennobex.kspen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennobex.utils.SerializeObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Walks the app's screens the way the launcher and the screens themselves start them. */
public final class Screens {

	private Screens() {
	}

	/** Runs the splash and returns the screen it starts: the mail screen on a first run. */
	public static Activity launch() {
		Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle(3);
		return open(shadowOf(splash).getNextStartedActivity());
	}

	/** Starts as a returning user, whose splash goes straight to the main menu. */
	public static MainMenuActivity mainMenu() {
		SerializeObject.WriteSettings(RuntimeEnvironment.getApplication(), "", "userInfo.dat");
		return (MainMenuActivity) launch();
	}

	/** Creates, starts and resumes the activity that the intent names. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		assertNotNull("no screen was started", intent);
		try {
			Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(c, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps the view and returns the intent of the screen this started, or null. */
	public static Intent tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle(1);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Taps the view and opens the screen it started. */
	public static <T extends Activity> T go(Activity activity, int id) {
		return open(tap(activity, id));
	}

	/** Presses Back and returns the intent of the screen this started, or null. */
	public static Intent back(Activity activity) {
		activity.onBackPressed();
		idle(1);
		return shadowOf(activity).getNextStartedActivity();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The image view shows the picture of that drawable, loaded as the screens load it. */
	public static void assertShows(View view, int drawable) {
		Resources res = view.getResources();
		BitmapDrawable shown = (BitmapDrawable) ((ImageView) view).getDrawable();
		assertTrue(res.getResourceEntryName(drawable), new BitmapDrawable(res,
				res.openRawResource(drawable)).getBitmap().sameAs(shown.getBitmap()));
	}

	public static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}
}
