/*
 * Drives the settings screens under Robolectric, from the main menu into settings and its about
 * and my-info pages. It checks where each bottom tab, button and back key leads, and that the
 * about page's links open the expected web addresses. It also checks that my-info shows the e-mail
 * address kept in the "userInfo.dat" settings text and saves a changed one. The tests read and
 * overwrite that file directly to set up and check state. assertLeads checks both the class named
 * by the next Intent and that the current screen is finishing.
 */
package com.fennobex.kspen.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fennobex.dataClass.UserData;
import com.fennobex.kspen.MainMenuActivity;
import com.fennobex.kspen.R;
import com.fennobex.kspen.Screens;
import com.fennobex.kspen.info.InfoMenuActivity;
import com.fennobex.kspen.nstate.NStateMenuActivity;
import com.fennobex.kspen.nutrition.InputActivity;
import com.fennobex.kspen.product.ProductMenuActivity;
import com.fennobex.utils.SerializeObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SettingTest {

	/**
	 * assertLeads presses the back key, instead of tapping a view, when given this value; this
	 * works because no resource id is zero.
	 */
	private static final int BACK_KEY = 0;

	/**
	 * The fifth bottom tab opens settings from any screen that has the bar.
	 */
	private static SettingActivity setting(Activity menu) {
		return Screens.go(menu, R.id.bottom_btn_05);
	}

	private static String mailShown(Activity myInfo) {
		return ((EditText) myInfo.findViewById(R.id.mail_input)).getText().toString();
	}

	/**
	 * The user record lives as serialized text in this settings file, so tests can read and
	 * overwrite it outside the screens.
	 */
	private static String userFile() {
		return SerializeObject.ReadSettings(RuntimeEnvironment.getApplication(), "userInfo.dat");
	}

	private static void writeUserFile(String text) {
		SerializeObject.WriteSettings(RuntimeEnvironment.getApplication(), text, "userInfo.dat");
	}

	/** A finger tap at the view's centre, so a view drawn above it would take the tap. */
	private static void touch(Activity screen, int id) {
		View view = screen.findViewById(id);
		int[] at = new int[2];
		// Window coordinates match those of the decor view the events are sent to, so hit testing
		// lands on whatever is topmost at that point.
		view.getLocationInWindow(at);
		// For example, a view at (100, 400) sized 200 by 80 is touched at (200, 440).
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		View root = screen.getWindow().getDecorView();
		// A down and an up at one spot, 50 ms apart, make a click that goes through the view
		// tree's normal touch routing.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Lets work queued by the click run before the caller checks its effects.
		Screens.idle(1);
	}

	@Test
	public void myInfoShowsRegisteredAddressAndSavesAChange() {
		// Registering an address on the launch screen creates the stored user record that the rest
		// of the test edits.
		Activity mail = Screens.launch();
		((EditText) mail.findViewById(R.id.mail_input)).setText("first@kspen.kr");
		MainMenuActivity menu = Screens.go(mail, R.id.btn_register);
		// A user who has kept three favourites (patientnumber holds the count plus one).
		UserData kept = (UserData) SerializeObject.stringToObject(userFile());
		// Asserted unchanged at the end, so saving the address must keep the record's other
		// fields.
		kept.setPatientnumber(4);
		writeUserFile(SerializeObject.objectToString(kept));

		MyInfoActivity myInfo = Screens.go(setting(menu), R.id.btn_02);
		assertEquals("first@kspen.kr", mailShown(myInfo));
		((EditText) myInfo.findViewById(R.id.mail_input)).setText("second@kspen.kr");
		touch(myInfo, R.id.btn_01);
		// A changed address first shows a confirmation dialog; the screen must not leave yet.
		assertNull(shadowOf(myInfo).getNextStartedActivity());

		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull("the save button took no tap", dialog);
		assertEquals("이메일 정보를 수정했습니다.", shadowOf(dialog).getMessage().toString());
		// Only the dialog's positive button moves on to settings; reopening my-info there shows
		// which address is loaded after the save.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle(1);
		SettingActivity back = Screens.open(shadowOf(myInfo).getNextStartedActivity());
		assertEquals("second@kspen.kr", mailShown(Screens.go(back, R.id.btn_02)));
		UserData saved = (UserData) SerializeObject.stringToObject(userFile());
		assertEquals("second@kspen.kr", saved.getEmail());
		assertEquals(4, saved.getPatientnumber());
	}

	@Test
	public void unchangedAddressLeavesWithoutWriting() {
		// A main menu reached without registering leaves the address field empty.
		MyInfoActivity myInfo = Screens.go(setting(Screens.mainMenu()), R.id.btn_02);
		assertEquals("", mailShown(myInfo));
		// A marker text shows whether leaving writes the file.
		writeUserFile("untouched");
		assertLeads(myInfo, R.id.btn_01, SettingActivity.class);
		assertEquals("untouched", userFile());
		assertNull(ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void aboutShowsTheSocietyPageAndOpensItsLinks() {
		AboutActivity about = Screens.go(setting(Screens.mainMenu()), R.id.btn_01);
		assertNotNull(((ImageView) about.findViewById(R.id.kspen_bg)).getDrawable());
		int[] links = { R.id.btn_01, R.id.btn_02, R.id.btn_03, R.id.btn_04 };
		String[] urls = { "http://www.nutrition-society.example", "http://www.espen.org",
				"http://www.nutritioncare.org", "http://www.criticalcarenutrition.com" };
		// links[i] pairs with urls[i]; each tap must give a view intent for that address.
		for (int i = 0; i < links.length; i++) {
			Intent view = Screens.tap(about, links[i]);
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(urls[i], view.getDataString());
		}
	}

	/**
	 * Returns the intent so a caller can open the screen it names; the intent must name a
	 * component, or getComponent is null.
	 */
	private static Intent assertLeads(Activity screen, int button, Class<?> target) {
		Intent next;
		if (button == BACK_KEY) {
			next = Screens.back(screen);
		} else {
			next = Screens.tap(screen, button);
		}
		assertEquals(target.getName(), next.getComponent().getClassName());
		assertTrue(screen.isFinishing());
		return next;
	}

	@Test
	public void tabsHomeAndBackLeadWhereTheirCodeSays() {
		int[] tabs = { R.id.bottom_btn_01, R.id.bottom_btn_02, R.id.bottom_btn_03, R.id.bottom_btn_04 };
		Class<?>[] sections = { InputActivity.class, NStateMenuActivity.class, InfoMenuActivity.class,
				ProductMenuActivity.class };
		for (int i = 0; i < tabs.length; i++) {
			// Each tab is checked from settings and from both of its pages, each reached from a
			// fresh main menu.
			assertLeads(setting(Screens.mainMenu()), tabs[i], sections[i]);
			assertLeads(Screens.go(setting(Screens.mainMenu()), R.id.btn_01), tabs[i], sections[i]);
			assertLeads(Screens.go(setting(Screens.mainMenu()), R.id.btn_02), tabs[i], sections[i]);
		}
		// One walk: each way back opens the screen the next step starts from.
		SettingActivity s = setting(Screens.mainMenu());
		// The settings tab on settings, and on about, starts no screen.
		assertNull(Screens.tap(s, R.id.bottom_btn_05));
		AboutActivity about = Screens.go(s, R.id.btn_01);
		assertNull(Screens.tap(about, R.id.bottom_btn_05));
		s = Screens.open(assertLeads(about, R.id.btn_back, SettingActivity.class));
		s = Screens.open(assertLeads(Screens.go(s, R.id.btn_01), BACK_KEY, SettingActivity.class));
		s = Screens.open(assertLeads(Screens.go(s, R.id.btn_02), R.id.btn_back, SettingActivity.class));
		// My-info's own btn_02 also returns to settings.
		s = Screens.open(assertLeads(Screens.go(s, R.id.btn_02), R.id.btn_02, SettingActivity.class));
		s = Screens.open(assertLeads(Screens.go(s, R.id.btn_02), BACK_KEY, SettingActivity.class));
		MainMenuActivity menu = Screens.open(assertLeads(s, R.id.btn_home, MainMenuActivity.class));
		// Back from settings goes to the main menu.
		assertLeads(setting(menu), BACK_KEY, MainMenuActivity.class);
	}
}
