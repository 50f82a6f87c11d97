/*
 * Robolectric tests that drive the NRS questionnaire from the nutrition-state menu, through step
 * 1's four yes/no questions, step 2's choice, step 3's expandable list and step 4, to
 * NState3ActivityTest's result screen. Each test reaches the menu through
 * NStateActivityTest.menu() and checks which step is showing with its assertShown, so a step
 * counts as left only when its view is GONE. The helpers toStepTwo, tapGroup and childRowHeight
 * run in that order in the list tests. Screens.idle must run between taps before an animation's
 * end state can be asserted.
 */
package com.fennobex.kspen.nstate;

import static com.fennobex.kspen.Screens.text;
import static com.fennobex.kspen.nstate.NStateActivityTest.assertShown;
import static com.fennobex.kspen.nstate.NStateActivityTest.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListView;

import com.fennobex.kspen.R;
import com.fennobex.kspen.Screens;
import com.fennobex.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** NRS: NStateMenuActivity button 03, four steps (step 3 an AnimatedExpandableListView), then NStateResult3Activity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class NState3ActivityTest {

	/**
	 * The four "no" answers of step 1; answering all of them makes next skip the other steps and
	 * open the first-round result.
	 */
	static final int[] ALL_NO = {R.id.nrs_01_btn_no_1, R.id.nrs_01_btn_no_2, R.id.nrs_01_btn_no_3, R.id.nrs_01_btn_no_4};

	/** Opens NRS and answers step 1 with one "yes", which leads to step 2. */
	static NState3Activity toStepTwo() {
		NState3Activity q = Screens.go(menu(), R.id.btn_03);
		// Every step 1 question needs an answer: one "yes" plus three "no" before next moves on,
		// while a lone "yes" only raises an alert.
		for (int b : new int[] {R.id.nrs_01_btn_yes_1, R.id.nrs_01_btn_no_2, R.id.nrs_01_btn_no_3, R.id.nrs_01_btn_no_4, R.id.nrs_01_next_btn}) {
			Screens.tap(q, b);
		}
		assertShown(q, R.id.step2, R.id.step1);
		return q;
	}

	/** Scrolls the group into view and taps it, without running the looper afterwards. */
	static void tapGroup(ExpandableListView list, int group) {
		// Flat positions count the visible child rows of open groups as well, so a group index
		// must be converted rather than used as a list position.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
		// getChildAt below indexes only the rows on screen, so the group is scrolled in first and
		// its view is found by subtracting the first visible position.
		list.setSelection(flat);
		// One looper pass lets the selection lay the row out before its view is fetched.
		Screens.idle(1);
		list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, group);
	}

	/** Lays the list out at once and gives the height of the group's child row, or -1 if none shows. */
	static int childRowHeight(ExpandableListView list, int group) {
		// Measuring and laying out at the current size places the rows straight away, so the
		// height reflects the animation at this moment and does not wait for a looper pass.
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
		// A negative flat position or an empty slot both count as no child row shown, which gives
		// -1.
		View row = flat < 0 ? null : list.getChildAt(flat - list.getFirstVisiblePosition());
		return row == null ? -1 : row.getHeight();
	}

	@Test
	public void allNoGoesToTheFirstRoundResult() {
		NState3Activity q = Screens.go(menu(), R.id.btn_03);
		for (int b : ALL_NO) {
			Screens.tap(q, b);
		}
		NStateResult3Activity r = Screens.go(q, R.id.nrs_01_next_btn);
		assertEquals(View.VISIBLE, r.findViewById(R.id.nrs1_result).getVisibility());
		assertEquals(View.GONE, r.findViewById(R.id.nrs2_result).getVisibility());

		// Back presets every answer to "no", so next goes straight to the result again.
		q = Screens.go(r, R.id.btn_back2);
		assertShown(q, R.id.step1, R.id.step2, R.id.nrs_exp_list, R.id.step4);
		// Screens.tap hands back the started intent, so the target screen is checked without
		// opening it.
		assertEquals(NStateResult3Activity.class.getName(), Screens.tap(q, R.id.nrs_01_next_btn).getComponent().getClassName());
	}

	@Test
	public void yesRouteShowsTheThreeNumbersAndAdvice() {
		NState3Activity q = toStepTwo();
		// Choice 3 in step 2 leads to the step 3 list, not straight to step 4.
		Screens.tap(q, R.id.nrs_02_choice3);
		assertShown(q, R.id.nrs_exp_list, R.id.step2);
		ExpandableListView list = q.findViewById(R.id.nrs_exp_list);
		// Group 2 is opened and its animation finished before group 4, the "done" entry, is
		// tapped; with a group open, done moves on to step 4.
		tapGroup(list, 2);
		Screens.idle(1);
		tapGroup(list, 4);
		Screens.idle(1);
		assertShown(q, R.id.step4, R.id.nrs_exp_list);
		NStateResult3Activity r = Screens.go(q, R.id.nrs_02_03_choice_01);

		assertEquals(View.VISIBLE, r.findViewById(R.id.nrs2_result).getVisibility());
		assertEquals(View.GONE, r.findViewById(R.id.nrs1_result).getVisibility());
		// Joining the three numbers checks their values and their order in one assertion.
		assertEquals("2 2 1", text(r, R.id.nrs2_txt1) + " " + text(r, R.id.nrs2_txt2) + " " + text(r, R.id.nrs2_txt3));
		assertTrue(text(r, R.id.nrs1_result2_txt).startsWith("영양위험 상태입니다."));
	}

	@Test
	public void stepThreeGroupsOpenAndCloseWithAnimation() {
		NState3Activity q = toStepTwo();
		Screens.tap(q, R.id.nrs_02_choice1);
		ExpandableListView list = q.findViewById(R.id.nrs_exp_list);

		// Straight after the tap the expand animation has not run, so the new child row is there
		// at height 0; one looper pass brings it to its full 408 px.
		tapGroup(list, 1);
		assertEquals(0, childRowHeight(list, 1));
		Screens.idle(1);
		assertEquals(408, childRowHeight(list, 1));

		// Opening group 2 closes group 1, which shrinks from its full height first.
		tapGroup(list, 2);
		assertEquals(408, childRowHeight(list, 1));
		assertEquals(0, childRowHeight(list, 2));
		Screens.idle(1);
		// After the looper runs, group 1 has finished collapsing and group 2 has reached its full
		// 412 px.
		assertFalse(list.isGroupExpanded(1));
		assertEquals(412, childRowHeight(list, 2));

		// Tapping the open group again closes it, which leaves no group open.
		tapGroup(list, 2);
		Screens.idle(1);
		assertFalse(list.isGroupExpanded(2));
		// With no group open, "done" keeps step 3.
		tapGroup(list, 4);
		Screens.idle(1);
		// The alert text is compared as a whole string, and the list still showing proves the
		// alert kept step 3.
		assertEquals("항목을 선택해주세요.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertShown(q, R.id.nrs_exp_list, R.id.step4);
	}

	@Test
	public void unansweredFirstStepAlertsAndStays() {
		NState3Activity q = Screens.go(menu(), R.id.btn_03);
		// Only the first of the four questions is answered before next.
		Screens.tap(q, R.id.nrs_01_btn_yes_1);
		Screens.tap(q, R.id.nrs_01_next_btn);
		assertEquals("항목을 선택해주세요.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertShown(q, R.id.step1, R.id.step2);
	}

	@Test
	public void freshStartKeepsTheScreenMode() {
		NState3Activity q = Screens.go(menu(), R.id.btn_03);
		// The int stored under the "HD720" key, in the preferences named after the package, must
		// be 3 after NRS starts.
		assertEquals(3, SharedPreferencesUtil.GetInt(q, q.getPackageName(), 0, "HD720"));
	}
}
