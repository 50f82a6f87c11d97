/*
 * On a screen whose height scale differs from its width scale, checks that all three
 * nutrition-state menu entry buttons share the same left edge.
 */
package com.fennobex.kspen.nstate;

import static org.junit.Assert.assertEquals;

import com.fennobex.kspen.R;
import com.fennobex.kspen.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class NStateMenuActivityTest {

	/** 1080 x 2160 px: the height scale (1.125) differs from the width scale (1). */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xxhdpi")
	public void entriesLineUpWhenTheScalesDiffer() {
		NStateMenuActivity menu = Screens.go(Screens.mainMenu(), R.id.main_btn_02);
		// All three buttons must sit at the same 69 px left edge.
		assertEquals(69, menu.findViewById(R.id.btn_01).getLeft());
		assertEquals(69, menu.findViewById(R.id.btn_02).getLeft());
		assertEquals(69, menu.findViewById(R.id.btn_03).getLeft());
	}
}
