/*
 * Tests the five-step Supply flow from the info menu's button 01. Step 1's first choice jumps to
 * step 3 and its second to step 2. Answers on step 2 and step 5 end at SupplyResultActivity, and
 * the step-5 result also depends on the step-4 answer. Back from a result reopens the flow on the
 * answered step with its marks, Back in the flow returns to the previously shown question, and
 * step 3's first choice opens a pop-up.
 */
package com.fennobex.kspen.info;

import static com.fennobex.kspen.info.Info.answer;
import static com.fennobex.kspen.info.Info.assertMarked;
import static com.fennobex.kspen.info.Info.assertOpened;
import static com.fennobex.kspen.info.Info.assertStep;
import static com.fennobex.kspen.Screens.back;
import static com.fennobex.kspen.R.id.*;

import com.fennobex.kspen.R;
import com.fennobex.kspen.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SupplyActivityTest {

	private static final int[] STEPS = { step1, step2, step3, step4, step5 };
	private static final int[] CHOICES = { supply_01_choice_01, supply_01_choice_02, supply_02_choice_01,
			supply_02_choice_02, supply_03_choice_01, supply_03_choice_02, supply_04_choice_01, supply_04_choice_02,
			supply_05_choice_01, supply_05_choice_02 };

	@Test
	public void answersReachResultFourAndBackRestoresStepFive() {
		SupplyActivity supply = Screens.go(Info.menu(), btn_01);
		assertStep(supply, STEPS, step1);
		// Traced: step 1 choice 1 skips to step 3, step 3 choice 2 goes to step 4, and step 4
		// choice 1 goes to step 5. Step 5 choice 2 then gives supply_04_results02.
		SupplyResultActivity result = answer(supply, supply_01_choice_01, supply_03_choice_02, supply_04_choice_01,
				supply_05_choice_02);
		Screens.assertShows(result.findViewById(result_image), R.drawable.supply_04_results02);

		// Back restores step 5 with every answer marked, including the skipped step 2 left blank.
		supply = Screens.open(back(result));
		assertStep(supply, STEPS, step5);
		assertMarked(supply, CHOICES, supply_01_choice_01, supply_03_choice_02, supply_04_choice_01,
				supply_05_choice_02);
		// the restored step 4 answer still decides the code
		Screens.assertShows(answer(supply, supply_05_choice_01).findViewById(result_image), R.drawable.supply_04_results01);
	}

	/** Each row: the taps from the shown step, the result, the step the result's Back restores, its marks. */
	private static final int[][][] RESULTS = {
			{ { supply_01_choice_02, supply_02_choice_01 }, { R.drawable.supply_02_results01, step2 },
					{ supply_01_choice_02, supply_02_choice_01 } },
			{ { supply_02_choice_02 }, { R.drawable.supply_02_results02, step2 },
					{ supply_01_choice_02, supply_02_choice_02 } },
			{ { btn_back2, supply_01_choice_01, supply_03_choice_02, supply_04_choice_02, supply_05_choice_01 },
					{ R.drawable.supply_04_results03, step5 },
					{ supply_01_choice_01, supply_03_choice_02, supply_04_choice_02, supply_05_choice_01 } },
			{ { supply_05_choice_02 }, { R.drawable.supply_04_results04, step5 },
					{ supply_01_choice_01, supply_03_choice_02, supply_04_choice_02, supply_05_choice_02 } },
			{ { btn_back2, supply_04_choice_01, supply_05_choice_01 }, { R.drawable.supply_04_results01, step5 },
					{ supply_01_choice_01, supply_03_choice_02, supply_04_choice_01, supply_05_choice_01 } }, };

	@Test
	public void everyBranchReachesItsResultAndBackRestoresIt() {
		SupplyActivity supply = Screens.go(Info.menu(), btn_01);
		// Rows run in order on one flow. The four step-5 results pair step 4 with step 5: 1/1
		// gives results01, 1/2 results02, 2/1 results03 and 2/2 results04. Row 3 uses btn_back2
		// from step 2 to reach step 1, after which the step-2 mark is gone. Row 5 backs from step
		// 5 to step 4 and changes only that answer.
		for (int[][] row : RESULTS) {
			SupplyResultActivity result = answer(supply, row[0]);
			Screens.assertShows(result.findViewById(result_image), row[1][0]);
			supply = Screens.open(back(result));
			assertStep(supply, STEPS, row[1][1]);
			assertMarked(supply, CHOICES, row[2]);
		}
		// The loop ends on step 5. Its second choice opens a result whose btn_done goes to the
		// info menu.
		assertOpened(InfoMenuActivity.class, Screens.tap(Screens.go(supply, supply_05_choice_02), btn_done));
	}

	@Test
	public void backGoesToThePreviousQuestionThenTheMenuAndCancelLeaves() {
		SupplyActivity supply = Screens.go(Info.menu(), btn_01);
		// the fade's listeners swap the steps, once the looper has run the animation
		supply.findViewById(supply_01_choice_01).performClick();
		assertStep(supply, STEPS, step1);
		Screens.idle(1);
		assertStep(supply, STEPS, step3);
		supply.onBackPressed(); // step 3 follows step 1 directly
		// Back also swaps the steps only after the looper has run.
		assertStep(supply, STEPS, step3);
		Screens.idle(1);
		assertStep(supply, STEPS, step1);
		Screens.tap(supply, supply_01_choice_02);
		assertStep(supply, STEPS, step2);
		// btn_back2 on step 2 returns to step 1.
		Screens.tap(supply, btn_back2);
		assertStep(supply, STEPS, step1);
		// From step 1, Back starts the info menu.
		InfoMenuActivity menu = Screens.open(back(supply));
		supply = Screens.go(menu, btn_01);
		Screens.tap(supply, supply_01_choice_01);
		assertOpened(InfoMenuActivity.class, Screens.tap(supply, btn_cancel));
	}

	@Test
	public void stepThreeFirstChoiceOpensThePopup() {
		SupplyActivity supply = Screens.go(Info.menu(), btn_01);
		Screens.tap(supply, supply_01_choice_01);
		// The pop-up sits on step 3, so step 1's first answer is needed first. After the pop-up's
		// checks, the flow stays on step 3.
		Info.assertPopup(supply, supply_03_choice_01);
		assertStep(supply, STEPS, step3);
	}
}
