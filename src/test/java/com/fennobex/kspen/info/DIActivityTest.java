/*
 * Tests the six-step DI flow from the info menu's button 02. Answers move on step by step, and
 * some end at DIResultActivity with a picture. Back from a result reopens the flow on the answered
 * step with all its marks, and Back inside the flow goes one question back. Step 1's second choice
 * opens a pop-up instead of moving on.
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
public class DIActivityTest {

	private static final int[] STEPS = { step1, step2, step3, step4, step5, step6 };
	private static final int[] CHOICES = { di_01_choice_01, di_01_choice_02, di_02_choice_01, di_02_choice_02,
			di_03_choice_01, di_03_choice_02, di_04_choice_01, di_04_choice_02, di_05_choice_01, di_05_choice_02,
			di_06_choice_01, di_06_choice_02 };

	@Test
	public void answersOneTwoTwoOneReachResultThree() {
		DIActivity di = Screens.go(Info.menu(), btn_02);
		assertStep(di, STEPS, step1);
		// Traced: step 1 choice 1 moves to step 2, choice 2 to step 3, then choice 2 to step 4.
		// Choice 1 there ends at the di_04_results01 picture.
		DIResultActivity result = answer(di, di_01_choice_01, di_02_choice_02, di_03_choice_02, di_04_choice_01);
		Screens.assertShows(result.findViewById(result_image), R.drawable.di_04_results01);
	}

	/** Each row: the taps from the shown step, the result, the step the result's Back restores, its marks. */
	private static final int[][][] RESULTS = {
			{ { di_01_choice_01, di_02_choice_01 }, { R.drawable.di_02_results01, step2 },
					{ di_01_choice_01, di_02_choice_01 } },
			{ { di_02_choice_02, di_03_choice_01 }, { R.drawable.di_03_results01, step3 },
					{ di_01_choice_01, di_02_choice_02, di_03_choice_01 } },
			{ { di_03_choice_02, di_04_choice_01 }, { R.drawable.di_04_results01, step4 },
					{ di_01_choice_01, di_02_choice_02, di_03_choice_02, di_04_choice_01 } },
			{ { di_04_choice_02, di_05_choice_01 }, { R.drawable.di_05_results01, step5 },
					{ di_01_choice_01, di_02_choice_02, di_03_choice_02, di_04_choice_02, di_05_choice_01 } },
			{ { di_05_choice_02, di_06_choice_01 }, { R.drawable.di_06_results01, step6 },
					{ di_01_choice_01, di_02_choice_02, di_03_choice_02, di_04_choice_02, di_05_choice_02,
							di_06_choice_01 } },
			{ { di_06_choice_02 }, { R.drawable.di_06_results02, step6 },
					{ di_01_choice_01, di_02_choice_02, di_03_choice_02, di_04_choice_02, di_05_choice_02,
							di_06_choice_02 } }, };

	@Test
	public void everyBranchReachesItsResultAndBackRestoresIt() {
		DIActivity di = Screens.go(Info.menu(), btn_02);
		// The rows run in order on one flow, and each starts from the screen the previous row's
		// Back restored. Row 2 therefore begins on step 2 with step 1's mark kept, so reordering
		// or removing a row breaks those after it.
		for (int[][] row : RESULTS) {
			// Only the last tap of a row must start the result; intents from the earlier taps are
			// dropped.
			DIResultActivity result = answer(di, row[0]);
			Screens.assertShows(result.findViewById(result_image), row[1][0]);
			di = Screens.open(back(result));
			assertStep(di, STEPS, row[1][1]);
			assertMarked(di, CHOICES, row[2]);
		}
		// The last row leaves step 6 shown. Its first choice opens a result whose btn_done goes to
		// the info menu.
		assertOpened(InfoMenuActivity.class, Screens.tap(Screens.go(di, di_06_choice_01), btn_done));
	}

	@Test
	public void backGoesOneQuestionBackThenTheMenuAndCancelLeaves() {
		DIActivity di = Screens.go(Info.menu(), btn_02);
		Screens.tap(di, di_01_choice_01);
		Screens.tap(di, di_02_choice_02);
		// Two answers have moved the flow to step 3.
		assertStep(di, STEPS, step3);
		// Back inside the flow steps from 3 to 2, and btn_back2 then does the same from 2 to 1.
		back(di);
		assertStep(di, STEPS, step2);
		Screens.tap(di, btn_back2);
		assertStep(di, STEPS, step1);
		// From step 1, Back leaves for the info menu, whose button 02 opens a fresh flow.
		di = Screens.go(Screens.open(back(di)), btn_02);
		Screens.tap(di, di_01_choice_01);
		// Cancel leaves for the menu from a later step too, here step 2.
		assertOpened(InfoMenuActivity.class, Screens.tap(di, btn_cancel));
	}

	@Test
	public void stepOneSecondChoiceOpensThePopup() {
		DIActivity di = Screens.go(Info.menu(), btn_02);
		Info.assertPopup(di, di_01_choice_02);
		// After the pop-up's checks, the flow is still on step 1.
		assertStep(di, STEPS, step1);
	}
}
