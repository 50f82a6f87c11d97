/*
 * Checks the main menu's navigation. Each section button starts its own screen. While the left
 * panel is open, it takes the next tap or Back press and closes itself instead of letting them
 * act.
 */
package com.fennobex.kspen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.fennobex.kspen.info.InfoMenuActivity;
import com.fennobex.kspen.nstate.NStateMenuActivity;
import com.fennobex.kspen.nutrition.InputActivity;
import com.fennobex.kspen.product.ProductMenuActivity;
import com.fennobex.kspen.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MainMenuActivityTest {

	/**
	 * Each call launches a fresh main menu through the returning-user path, so every button is
	 * tapped on an untouched screen.
	 */
	private void assertOpens(int button, Class<?> screen) {
		Intent next = Screens.tap(Screens.mainMenu(), button);
		assertEquals(screen.getName(), next.getComponent().getClassName());
	}

	@Test
	public void buttonsOpenTheirSections() {
		assertOpens(R.id.main_btn_01, InputActivity.class);
		assertOpens(R.id.main_btn_02, NStateMenuActivity.class);
		assertOpens(R.id.main_btn_03, InfoMenuActivity.class);
		assertOpens(R.id.main_btn_04, ProductMenuActivity.class);
		assertOpens(R.id.bottom_btn_05, SettingActivity.class);
	}

	@Test
	public void openPanelTakesTheFirstTapAndBack() {
		MainMenuActivity menu = Screens.mainMenu();
		View panel = menu.findViewById(R.id.my_menu_left);
		assertEquals(View.GONE, panel.getVisibility());
		// Opening the panel starts no screen.
		assertNull(Screens.tap(menu, R.id.btn_patient));
		assertEquals(View.VISIBLE, panel.getVisibility());
		// With the panel open, main_btn_01 only closes the panel; it does not start its section.
		assertNull(Screens.tap(menu, R.id.main_btn_01));
		assertEquals(View.GONE, panel.getVisibility());
		Screens.tap(menu, R.id.btn_patient);
		menu.onBackPressed();
		// Idling lets the work posted by Back run before visibility is read. The menu must not
		// finish.
		Screens.idle(1);
		assertEquals(View.GONE, panel.getVisibility());
		assertFalse(menu.isFinishing());
	}
}
