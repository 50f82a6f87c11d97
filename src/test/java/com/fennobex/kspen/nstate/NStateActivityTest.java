/*
 * Robolectric tests for the PG-SGA questionnaire: four steps, each moving on when its answers are
 * complete, then a result screen that lists the chosen answers and shows a category image for the
 * score band. The static helpers id, menu, answer, categoryImage, texts and assertShown are shared
 * with NState3ActivityTest. answer() drives a full run from the menu and returns the result
 * screen, and categoryImage reads the band from the drawable the image was created from. The tests
 * cover alerts on incomplete steps, answers restored by going back, and the band edges.
 */
package com.fennobex.kspen.nstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennobex.kspen.R;
import com.fennobex.kspen.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** PG-SGA: NStateMenuActivity button 01, four steps, then NStateResultActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class NStateActivityTest {

	/**
	 * Looks a view id up by its resource name at run time, so ids can be built from answer
	 * numbers; an unknown name gives 0.
	 */
	static int id(Activity a, String name) {
		return a.getResources().getIdentifier(name, "id", a.getPackageName());
	}

	/**
	 * Opens the main menu and taps its second button to reach the nutrition-state menu.
	 */
	static NStateMenuActivity menu() {
		return Screens.go(Screens.mainMenu(), R.id.main_btn_02);
	}

	/** Answers every step; step 2's second group is numbered 1..6 as on screen. */
	static NStateResultActivity answer(Activity menu, int weight, int intake, int food, int activity, int... symptoms) {
		NStateActivity q = Screens.go(menu, R.id.btn_01);
		// Ids are built as "0" plus the number, so weight, intake and activity only work with
		// one-digit answers.
		Screens.tap(q, id(q, "sga_01_choice_0" + weight));
		Screens.tap(q, id(q, "sga_02_choice_0" + intake));
		// Step 2's food answers follow intake's three choices, so on-screen answer n is choice
		// 0(n+3): food 1 gives sga_02_choice_04 and food 6 gives sga_02_choice_09.
		Screens.tap(q, id(q, "sga_02_choice_0" + (food + 3)));
		Screens.tap(q, R.id.btn_next);
		for (int s : symptoms) {
			// Symptoms use two-digit ids, so symptom 3 gives sga_03_choice_03 and symptom 10 gives
			// sga_03_choice_10.
			Screens.tap(q, id(q, String.format("sga_03_choice_%02d", s)));
		}
		Screens.tap(q, R.id.btn_next2);
		// A step 4 answer opens the result at once; that step has no next button.
		return Screens.go(q, id(q, "sga_04_choice_0" + activity));
	}

	static int categoryImage(Activity result) {
		// The band is identified by the resource id the result image was created from, not by its
		// pixels.
		return shadowOf(((ImageView) result.findViewById(R.id.result_image)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Walks the tree depth first and collects every TextView's text in layout order; views that
	 * are neither TextViews nor groups are skipped.
	 */
	static void texts(View v, List<String> out) {
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/**
	 * The other ids must be GONE, so an INVISIBLE step fails the check.
	 */
	static void assertShown(Activity a, int shown, int... gone) {
		assertEquals(View.VISIBLE, a.findViewById(shown).getVisibility());
		for (int g : gone) {
			assertEquals(View.GONE, a.findViewById(g).getVisibility());
		}
	}

	@Test
	public void answersGiveListedSymptomsAndCategory() {
		NStateActivity q = Screens.go(menu(), R.id.btn_01);
		// The fade listeners swap the steps only when the looper runs.
		q.findViewById(R.id.sga_01_choice_01).performClick();
		assertShown(q, R.id.step1, R.id.step2);
		Screens.idle(1);
		assertShown(q, R.id.step2, R.id.step1);
		// Intake answer 3 and food answer 1, which is choice 04.
		Screens.tap(q, R.id.sga_02_choice_03);
		Screens.tap(q, R.id.sga_02_choice_04);
		Screens.tap(q, R.id.btn_next);
		assertShown(q, R.id.step3, R.id.step2);
		// Vomiting is toggled on and off again, so it is neither listed nor counted.
		for (int s : new int[] {R.id.sga_03_choice_03, R.id.sga_03_choice_08, R.id.sga_03_choice_10, R.id.sga_03_choice_08}) {
			Screens.tap(q, s);
		}
		Screens.tap(q, R.id.btn_next2);
		assertShown(q, R.id.step4, R.id.step3);
		NStateResultActivity r = Screens.go(q, R.id.sga_04_choice_02);

		// Each of the first three answers is echoed with its score and label.
		assertEquals("1 = decreased", ((TextView) r.findViewById(R.id.result1)).getText().toString());
		assertEquals("1 = less than usual", ((TextView) r.findViewById(R.id.result2)).getText().toString());
		assertEquals("1 = normal food but less than normal amount", ((TextView) r.findViewById(R.id.result3)).getText().toString());
		List<String> listed = new ArrayList<String>();
		texts(r.findViewById(R.id.add_contents), listed);
		// Only the two symptoms still selected are listed, in the order they were tapped.
		assertEquals(List.of("1 = nausea", "1 = dry mouth"), listed);
		// 1 + 1 + 1 + 1 + 1 + 1 = 6 points
		assertEquals(R.drawable.sga_05_results_tit03, categoryImage(r));
		// The later symptom rows take the 1080 px screen mode's size.
		assertEquals(135, ((ViewGroup) r.findViewById(R.id.add_contents)).getChildAt(2).getHeight());
	}

	@Test
	public void stepTwoStaysUntilBothGroupsAreAnswered() {
		NStateActivity q = Screens.go(menu(), R.id.btn_01);
		// Step 1 is answered; in step 2 only the intake group gets an answer.
		Screens.tap(q, R.id.sga_01_choice_02);
		Screens.tap(q, R.id.sga_02_choice_01);
		Screens.tap(q, R.id.btn_next);
		assertEquals("항목을 선택해주세요.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertShown(q, R.id.step2, R.id.step3);

		// Clearing the latest dialog makes the null check below see only an alert raised by the
		// next tap.
		ShadowAlertDialog.reset();
		// Choice 09 is food answer 6, which completes step 2's second group.
		Screens.tap(q, R.id.sga_02_choice_09);
		Screens.tap(q, R.id.btn_next);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertShown(q, R.id.step3, R.id.step2);
	}

	@Test
	public void backFromResultRestoresTheAnswers() {
		// Weight 1, intake 3, food 1, activity 2, symptoms 3 and 10: the same answers as the first
		// test, so the same 6-point band.
		NStateResultActivity r = answer(menu(), 1, 3, 1, 2, 3, 10);
		NStateActivity q = Screens.go(r, R.id.btn_back2);
		// Coming back from the result opens directly on step 4.
		assertShown(q, R.id.step4, R.id.step1, R.id.step2, R.id.step3);
		// A selected answer shows a drawable and an unselected one has none, so the drawable marks
		// which answers were restored.
		for (String on : new String[] {"sga_01_choice_01", "sga_02_choice_03", "sga_02_choice_04", "sga_03_choice_03", "sga_03_choice_10", "sga_04_choice_02"}) {
			assertNotNull(on, ((ImageView) q.findViewById(id(q, on))).getDrawable());
		}
		for (String off : new String[] {"sga_01_choice_02", "sga_02_choice_01", "sga_02_choice_05", "sga_03_choice_01", "sga_04_choice_01"}) {
			assertNull(off, ((ImageView) q.findViewById(id(q, off))).getDrawable());
		}
		// Back on step 4 goes to step 3 within the same screen.
		Screens.tap(q, R.id.btn_back2);
		assertShown(q, R.id.step3, R.id.step4);
		Screens.tap(q, R.id.btn_next2);
		assertEquals(R.drawable.sga_05_results_tit03, categoryImage(Screens.go(q, R.id.sga_04_choice_02)));
	}

	@Test
	public void scoreBandEdges() {
		Activity menu = menu();
		// {weight, intake, food, activity, image} for 1, 2, 3, 4, 8 and 9 points: bands 0-1, 2-3, 4-8, 9 up
		int[][] cases = {
				{1, 1, 6, 1, R.drawable.sga_05_results_tit01},
				{1, 3, 6, 1, R.drawable.sga_05_results_tit02},
				{1, 3, 1, 1, R.drawable.sga_05_results_tit02},
				{1, 3, 1, 2, R.drawable.sga_05_results_tit03},
				{1, 3, 3, 4, R.drawable.sga_05_results_tit03},
				{1, 3, 5, 4, R.drawable.sga_05_results_tit04}};
		// Consecutive cases sit on either side of a band edge: 1 and 2, 3 and 4, 8 and 9 points.
		for (int[] c : cases) {
			NStateResultActivity r = answer(menu, c[0], c[1], c[2], c[3]);
			assertEquals(c[4], categoryImage(r));
			// Done returns to the menu, and the next case starts from that menu.
			menu = Screens.go(r, R.id.btn_done);
		}
	}
}
