/*
 * Follows the app's launch chain under Robolectric. It starts from the launcher intent, builds and
 * resumes each activity, draws its window to a PNG, and idles the main looper three seconds so
 * timed starts can fire. The intent each screen started becomes the next screen, and the loop ends
 * when a screen starts nothing.
 */
package com.fennobex.kspen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does: run with `mvn -B -q test -Dtest=AppLaunch`. Prints each
 * screen that opens in turn and saves its picture as target/screen-N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLaunch {

	@Test
	public void launch() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(pkg);
		// n numbers the screens from 1 and goes into the file name. A screen whose start waits
		// longer than three seconds of looper time ends the walk there.
		for (int n = 1; intent != null; n++) {
			Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity screen = Robolectric.buildActivity(c, intent).setup().get();
			System.out.println("screen " + n + ": " + c.getName());
			// The picture is taken right after setup, before the looper is idled, so it shows the
			// screen's first state.
			save(screen, "target/screen-" + n + "-" + c.getSimpleName() + ".png");
			Screens.idle(3);
			intent = shadowOf(screen).getNextStartedActivity();
		}
	}

	private static void save(Activity screen, String file) throws Exception {
		View root = screen.getWindow().getDecorView();
		// 1080 by 1920 pixels is 360 by 640 dp at xxhdpi's factor of 3, so the drawing matches the
		// configured qualifiers.
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// try-with-resources closes the file even if compress throws.
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
