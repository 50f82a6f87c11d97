/*
 * Drives the MNA-SF questions by building choice ids from their resource names, then reads the
 * result screen. points totals the visible answer rows, and result1 names the score band. The
 * tests cover two full runs, one run per band, and how btn_back2 on the result reopens the last
 * step with its answer marked.
 */
package com.fennobex.kspen.nstate;

import static com.fennobex.kspen.Screens.text;
import static com.fennobex.kspen.nstate.NStateActivityTest.assertShown;
import static com.fennobex.kspen.nstate.NStateActivityTest.id;
import static com.fennobex.kspen.nstate.NStateActivityTest.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennobex.kspen.R;
import com.fennobex.kspen.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** MNA-SF: NStateMenuActivity button 02, six or seven steps, then NStateResult2Activity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class NState2ActivityTest {

	/**
	 * choices[i] answers step i+1, and each tap but the last must show the next step in place of
	 * the answered one. For example, step 2 answer 4 becomes the name mna_02_choice_04. The last
	 * tap opens the result, and with seven choices the calf step 7 is answered too.
	 */
	static NStateResult2Activity answer(Activity menu, int... choices) {
		NState2Activity q = Screens.go(menu, R.id.btn_02);
		for (int step = 1; step < choices.length; step++) {
			Screens.tap(q, id(q, "mna_0" + step + "_choice_0" + choices[step - 1]));
			assertShown(q, id(q, "step" + (step + 1)), id(q, "step" + step));
		}
		return Screens.go(q, id(q, "mna_0" + choices.length + "_choice_0" + choices[choices.length - 1]));
	}

	/** Adds up the points that open each shown answer row ("2 = ..."). */
	static int points(Activity r) {
		int sum = 0;
		// result1 holds the band, so only rows 2 to 8 are read. A row counts when it is visible
		// and contains " = ", so "3 = CC ≥ 31" adds 3.
		for (int k = 2; k <= 8; k++) {
			TextView row = r.findViewById(id(r, "result" + k));
			String t = row.getText().toString();
			if (row.getVisibility() == View.VISIBLE && t.contains(" = ")) {
				// The points are the text before the first space, so each counted row must start
				// with its number.
				sum += Integer.parseInt(t.substring(0, t.indexOf(' ')));
			}
		}
		return sum;
	}

	@Test
	public void answersGiveScoreAndBand() {
		NStateResult2Activity r = answer(menu(), 3, 4, 3, 2, 3, 4);
		assertEquals(14, points(r));
		assertEquals("정상 (12~14점)", text(r, R.id.result1));
		// Six answers bring no calf step, so result8 stays hidden.
		assertEquals(View.GONE, r.findViewById(R.id.result8).getVisibility());

		// BMI unknown brings in the calf step.
		r = answer(Screens.go(r, R.id.btn_done), 2, 3, 2, 1, 2, 5, 2);
		assertEquals(8, points(r));
		assertEquals("영양불량 위험 있음 (8~11점)", text(r, R.id.result1));
		// The seventh answer, choice 2, is shown as 3 points in result8.
		assertEquals("3 = CC ≥ 31", text(r, R.id.result8));
		assertEquals(View.VISIBLE, r.findViewById(R.id.result8).getVisibility());
	}

	@Test
	public void bandEdges() {
		Activity menu = menu();
		// Each band is reached once. The last two runs differ only in step 6's answer, 3 versus 4,
		// and that alone moves the run into the next band.
		Object[][] cases = {
				{"영양불량 (0~7점)", new int[] {2, 3, 2, 1, 1, 5, 2}},
				{"영양불량 위험 있음 (8~11점)", new int[] {3, 4, 3, 1, 3, 3}},
				{"정상 (12~14점)", new int[] {3, 4, 3, 1, 3, 4}}};
		for (Object[] c : cases) {
			NStateResult2Activity r = answer(menu, (int[]) c[1]);
			assertEquals(c[0], text(r, R.id.result1));
			// btn_done on the result returns the menu used for the next run.
			menu = Screens.go(r, R.id.btn_done);
		}
	}

	@Test
	public void backFromResultReopensTheLastStep() {
		NStateResult2Activity r = answer(menu(), 3, 4, 3, 2, 3, 4);
		// btn_back2 on the result starts a flow on step 6, with step 6's answer 4 still marked.
		NState2Activity q = Screens.go(r, R.id.btn_back2);
		assertShown(q, R.id.step6, R.id.step1, R.id.step2, R.id.step3, R.id.step4, R.id.step5, R.id.step7);
		assertNotNull(((ImageView) q.findViewById(R.id.mna_06_choice_04)).getDrawable());
		// btn_back2 inside the flow steps back to step 5.
		Screens.tap(q, R.id.btn_back2);
		assertShown(q, R.id.step5, R.id.step6);

		Screens.tap(q, R.id.mna_05_choice_03);
		Screens.tap(q, R.id.mna_06_choice_05);
		// Choice 5 on step 6 leads to the calf step 7. Back from that result reopens step 7 with
		// its answer marked.
		q = Screens.go(Screens.go(q, R.id.mna_07_choice_01), R.id.btn_back2);
		assertShown(q, R.id.step7, R.id.step1, R.id.step2, R.id.step3, R.id.step4, R.id.step5, R.id.step6);
		assertNotNull(((ImageView) q.findViewById(R.id.mna_07_choice_01)).getDrawable());
	}
}
