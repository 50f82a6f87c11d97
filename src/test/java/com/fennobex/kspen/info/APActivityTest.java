/*
 * Tests the two-step AP flow opened by the info menu's button 03. Each answer opens
 * APResultActivity with a result picture, and step 1's first answer offers Continue into step 2.
 * Back from a result reopens the flow on the answered step with its marks. STEPS and CHOICES list
 * every step container and choice image, so assertStep and assertMarked can check that only the
 * expected ones are shown or marked.
 */
package com.fennobex.kspen.info;

import static com.fennobex.kspen.info.Info.answer;
import static com.fennobex.kspen.info.Info.assertMarked;
import static com.fennobex.kspen.info.Info.assertOpened;
import static com.fennobex.kspen.info.Info.assertStep;
import static com.fennobex.kspen.Screens.back;
import static com.fennobex.kspen.R.id.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.fennobex.kspen.R;
import com.fennobex.kspen.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class APActivityTest {

	private static final int[] STEPS = { step1, step2 };
	private static final int[] CHOICES = { ap_01_choice_01, ap_01_choice_02, ap_02_choice_01, ap_02_choice_02 };

	@Test
	public void choiceOneContinueChoiceTwoReachSecondResult() {
		// Info.menu walks from the app's start each time, so this flow begins with no marks.
		APActivity ap = Screens.go(Info.menu(), btn_03);
		assertStep(ap, STEPS, step1);
		APResultActivity result = answer(ap, ap_01_choice_01);
		Screens.assertShows(result.findViewById(result_image), R.drawable.ap_01_results01);
		assertEquals(View.VISIBLE, result.findViewById(btn_continue).getVisibility());

		ap = Screens.go(result, btn_continue);
		assertStep(ap, STEPS, step2);
		// Continuing into step 2 shows no marks at all, not even step 1's answer.
		assertMarked(ap, CHOICES);
		result = answer(ap, ap_02_choice_02);
		Screens.assertShows(result.findViewById(result_image), R.drawable.ap_02_results02);
		// Step 2 is the last step, so its results hide Continue.
		assertEquals(View.GONE, result.findViewById(btn_continue).getVisibility());
	}

	@Test
	public void everyResultBacksToItsMarkedStep() {
		APActivity ap = Screens.go(Info.menu(), btn_03);
		APResultActivity first = answer(ap, ap_01_choice_01);
		// back returns the intent that Back started, and open builds that screen anew. The
		// restored step and mark must therefore be rebuilt by the new activity.
		ap = Screens.open(back(first));
		assertStep(ap, STEPS, step1);
		assertMarked(ap, CHOICES, ap_01_choice_01);

		ap = Screens.go(Screens.go(ap, ap_01_choice_01), btn_continue);
		APResultActivity result = answer(ap, ap_02_choice_01);
		Screens.assertShows(result.findViewById(result_image), R.drawable.ap_02_results01);
		assertEquals(View.GONE, result.findViewById(btn_continue).getVisibility());
		ap = Screens.open(back(result));
		assertStep(ap, STEPS, step2);
		assertMarked(ap, CHOICES, ap_01_choice_01, ap_02_choice_01);

		result = answer(ap, ap_02_choice_02);
		ap = Screens.open(back(result));
		assertStep(ap, STEPS, step2);
		// A new step-2 answer replaces the old step-2 mark rather than adding to it; step 1's mark
		// is kept.
		assertMarked(ap, CHOICES, ap_01_choice_01, ap_02_choice_02);

		// Back from step 2 returns to the first result, and from there to step 1 and the menu
		first = Screens.open(back(ap));
		Screens.assertShows(first.findViewById(result_image), R.drawable.ap_01_results01);
		// Two Backs from the first result: first to step 1, then from step 1 to the info menu.
		assertOpened(InfoMenuActivity.class, back(Screens.open(back(first))));
		// ap is still the step-2 screen held from before. btn_back2 on it opens a screen whose
		// btn_done leads to the info menu.
		assertOpened(InfoMenuActivity.class, Screens.tap(Screens.go(ap, btn_back2), btn_done));
	}

	@Test
	public void stepOneSecondChoiceOpensThePopupAndCancelLeaves() {
		APActivity ap = Screens.go(Info.menu(), btn_03);
		// assertPopup leaves for the info menu through the pop-up's first button. That menu's
		// button 03 reopens AP, where Cancel leaves again.
		ap = Screens.go(Info.assertPopup(ap, ap_01_choice_02), btn_03);
		assertOpened(InfoMenuActivity.class, Screens.tap(ap, btn_cancel));
	}
}
