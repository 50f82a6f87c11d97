/*
 * Checks that the info menu's home button, Back and four of its bottom tabs each start the
 * expected screen. bottom_btn_03 is not among them.
 */
package com.fennobex.kspen.info;

import static com.fennobex.kspen.info.Info.assertOpened;
import static com.fennobex.kspen.Screens.back;

import com.fennobex.kspen.MainMenuActivity;
import com.fennobex.kspen.R;
import com.fennobex.kspen.Screens;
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
public class InfoMenuActivityTest {

	/**
	 * Each tap uses a fresh info menu reached through the main menu, so earlier taps leave no
	 * state behind.
	 */
	private static void assertOpens(int button, Class<?> screen) {
		assertOpened(screen, Screens.tap(Info.menu(), button));
	}

	@Test
	public void homeBackAndBottomTabsLeaveForTheirScreens() {
		assertOpens(R.id.btn_home, MainMenuActivity.class);
		// Back must start the main menu as a new screen, since the assertion reads the intent it
		// started.
		assertOpened(MainMenuActivity.class, back(Info.menu()));
		assertOpens(R.id.bottom_btn_01, InputActivity.class);
		assertOpens(R.id.bottom_btn_02, NStateMenuActivity.class);
		assertOpens(R.id.bottom_btn_04, ProductMenuActivity.class);
		assertOpens(R.id.bottom_btn_05, SettingActivity.class);
	}
}
