/*
 * Tests the splash screen. After three seconds of looper time it finishes and starts the mail
 * screen on a first run, or the main menu once userInfo.dat exists. If the splash is destroyed
 * first, it starts nothing.
 */
package com.fennobex.kspen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fennobex.utils.SerializeObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MainActivityTest {

	/**
	 * Builds and resumes the splash, then advances the main looper three seconds so its delayed
	 * start runs. The splash must then be finishing, and the intent it started is returned.
	 */
	private Intent runSplash() {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void firstRunWritesFilesAndOpensMail() {
		Intent next = runSplash();
		assertEquals(MailAcitivity.class.getName(), next.getComponent().getClassName());
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		// A first run must create all three files, not only userInfo.dat.
		for (String name : new String[] { "userInfo.dat", "temp.dat", "fileName.dat" }) {
			assertTrue(name, new File(dir, name).exists());
		}
		// The value is compared within 0.001 after the splash has run at this test's screen
		// configuration.
		assertEquals(1.0f, MainActivity.sw, 0.001f);
	}

	@Test
	public void laterRunOpensMainMenu() {
		// Only the file's presence matters here: even an empty userInfo.dat makes the splash treat
		// this as a later run.
		SerializeObject.WriteSettings(RuntimeEnvironment.getApplication(), "", "userInfo.dat");
		Intent next = runSplash();
		assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void splashLeftBeforeItsTimerStartsNothing() {
		ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
		// The splash is torn down before the looper advances, so its pending start must not fire
		// afterwards.
		splash.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}
}
