/*
 * Robolectric tests for the nutrition calculator: the input form's complete button opens a result
 * screen of energy, protein and NPC figures. Patients kept as favourites are written through
 * SerializeObject as patientN.dat files. fileName.dat lists those files and userInfo.dat holds the
 * next patient number. The main menu's patient panel reads these files to list favourites, open
 * one for editing or delete it. favourite() chains the form, the result and home, so the panel
 * tests start with one stored patient.
 */
package com.fennobex.kspen.nutrition;

import static com.fennobex.kspen.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennobex.dataClass.PatientData;
import com.fennobex.dataClass.UserData;
import com.fennobex.kspen.MainMenuActivity;
import com.fennobex.kspen.R;
import com.fennobex.kspen.Screens;
import com.fennobex.utils.SerializeObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class NutritionTest {

	/**
	 * Sets the fields' text directly, without going through the keyboard.
	 */
	private static void fill(Activity in, String age, String height, String weight) {
		((TextView) in.findViewById(R.id.comp_age)).setText(age);
		((TextView) in.findViewById(R.id.comp_height)).setText(height);
		((TextView) in.findViewById(R.id.comp_weight)).setText(weight);
	}

	/** Opens the condition menu and picks its row (0 = 안정상태 ... 5 = CRRT). */
	private static String pick(Activity in, int row) {
		// The condition list is an AlertDialog; the label is read from its adapter so callers can
		// check that rows come in order.
		Screens.tap(in, R.id.btn_condition);
		ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		String label = menu.getAdapter().getItem(row).toString();
		// Clicks the row by position with the id equal to the row, then lets the looper run the
		// dialog's handler.
		menu.performItemClick(null, row, row);
		Screens.idle(1);
		return label;
	}

	/** Taps complete and asserts the alert, with the form left open. */
	private static void assertRefused(InputActivity in) {
		// A null intent from Screens.tap means complete started no screen.
		assertNull(Screens.tap(in, R.id.btn_comp));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("환자정보를 입력해주세요.", shadowOf(alert).getMessage().toString());
		// The alert is dismissed so the next call's latest-dialog check finds a new one.
		alert.dismiss();
		assertFalse(in.isFinishing());
	}

	@SuppressWarnings("unchecked")
	private static <T> T read(String file) {
		// Reads a stored file back into an object; the unchecked cast takes the caller's expected
		// type, so a wrong type fails where the result is assigned.
		return (T) SerializeObject.stringToObject(
				SerializeObject.ReadSettings(RuntimeEnvironment.getApplication(), file));
	}

	private static ListView openPanel(MainMenuActivity home) {
		Screens.tap(home, R.id.btn_patient);
		return (ListView) home.findViewById(R.id.ListView01);
	}

	private static String rowName(ListView lv, int row) {
		// getChildAt indexes only the rows on screen, so this works only for visible rows.
		return ((TextView) lv.getChildAt(row).findViewById(R.id.patientlist_name)).getText()
				.toString();
	}

	/** Enters 환자1 (male, 170 cm, 60 kg, 안정상태), keeps it as a favourite and goes home. */
	private static MainMenuActivity favourite() {
		InputActivity in = Screens.go(Screens.mainMenu(), R.id.main_btn_01);
		fill(in, "40", "170", "60");
		pick(in, 0);
		ResultActivity r = Screens.go(in, R.id.btn_comp);
		Screens.tap(r, R.id.icn_favorites);
		return Screens.go(r, R.id.btn_home);
	}

	@Test
	public void resultShowsNeedsForBothWeightsAndBackKeepsTheForm() {
		InputActivity in = Screens.go(Screens.mainMenu(), R.id.main_btn_01);
		fill(in, "40", "170", "60");
		pick(in, 0);
		// Keeping the intent instead of opening it lets the test inspect its extras and later
		// deliver the result back to the form.
		Intent toResult = Screens.tap(in, R.id.btn_comp);
		// The default true means a missing extra fails; a new patient is not in edit mode.
		assertFalse(toResult.getBooleanExtra("onMod", true));
		ResultActivity r = Screens.open(toResult);
		// New patients are named from the stored patient number, starting at 환자1.
		assertEquals("환자1", text(r, R.id.comp_name));
		assertEquals("남성", text(r, R.id.comp_gender));
		assertEquals("나이 40세", text(r, R.id.comp_age));
		assertEquals("키 170.0 cm", text(r, R.id.comp_height));
		assertEquals("체중 60.0 kg", text(r, R.id.comp_weight));
		assertEquals("표준체중 63.6 kg", text(r, R.id.comp_stweight));
		assertEquals("환자상태 안정상태", text(r, R.id.condition_main));
		assertEquals(text(in, R.id.comp_date), text(r, R.id.comp_date));
		// The energy range grows with weight: 60 kg gives 1500 ~ 1800 here and 70 kg gives 1750 ~
		// 2100 below, which is 25 and 30 kcal per kg.
		assertEquals("열량 1500 ~ 1800 kcal", text(r, R.id.comp_heat));
		assertEquals("단백질 48 ~ 60 g", text(r, R.id.comp_protein));
		assertEquals("NPC 1608.0 / 1560.0 kcal\nN 7.7 / 9.6 g\nNPC:N 209 / 163",
				text(r, R.id.comp_npcn));

		// The second weight button switches every figure to the 63.6 kg standard weight, so the
		// energy range starts at 25 × 63.6 = 1590.
		Screens.tap(r, R.id.comp_img01_btn02);
		assertEquals("열량 1590 ~ 1907 kcal", text(r, R.id.comp_heat));
		assertEquals("단백질 51 ~ 64 g", text(r, R.id.comp_protein));
		assertEquals("NPC 1703.4 / 1651.4 kcal\nN 8.2 / 10.2 g\nNPC:N 209 / 161",
				text(r, R.id.comp_npcn));
		Screens.tap(r, R.id.comp_img01_btn01);
		assertEquals("열량 1500 ~ 1800 kcal", text(r, R.id.comp_heat));

		// Back finishes the result, and its result code is handed to the form, which must stay
		// open with its entries.
		r.onBackPressed();
		assertTrue(r.isFinishing());
		shadowOf(in).receiveResult(toResult, shadowOf(r).getResultCode(), null);
		assertFalse(in.isFinishing());
	}

	@Test
	public void completeWithAFieldEmptyOrNoConditionAlertsAndStays() {
		// The bottom tab reaches the same input form.
		InputActivity in = Screens.go(Screens.mainMenu(), R.id.bottom_btn_01);
		fill(in, "40", "170", "60");
		// All three fields are filled but no condition is chosen yet.
		assertRefused(in);
		pick(in, 0);
		((TextView) in.findViewById(R.id.comp_weight)).setText("");
		assertRefused(in);
		((TextView) in.findViewById(R.id.comp_weight)).setText(".");
		assertRefused(in);
	}

	@Test
	public void favouriteIsListedInThePanelAndNumbersTheNextPatient() {
		UserData user = new UserData();
		user.setEmail("doctor@example.com");
		MainMenuActivity menu = Screens.mainMenu();
		// A stored user with an email shows whether saving a favourite keeps the user's other
		// fields.
		SerializeObject.WriteSettings(menu, SerializeObject.objectToString(user), "userInfo.dat");
		InputActivity in = Screens.go(menu, R.id.main_btn_01);
		fill(in, "40", "170", "60");
		pick(in, 0);
		Intent toResult = Screens.tap(in, R.id.btn_comp);
		ResultActivity r = Screens.open(toResult);
		Screens.tap(r, R.id.icn_favorites);
		Screens.tap(r, R.id.icn_favorites); // a second tap adds nothing
		assertTrue(((PatientData) read("patient1.dat")).getFav());
		// Two taps leave a single entry in the file list.
		assertEquals(Arrays.asList("patient1.dat"), read("fileName.dat"));
		UserData saved = read("userInfo.dat");
		// Keeping a favourite moves the stored patient number on to 2 and keeps the email.
		assertEquals(2, saved.getPatientnumber());
		assertEquals("doctor@example.com", saved.getEmail());

		MainMenuActivity home = Screens.go(r, R.id.btn_home);
		// Going home from the result sets result code 4444, and the form finishes when it gets
		// that code.
		assertEquals(4444, shadowOf(r).getResultCode());
		shadowOf(in).receiveResult(toResult, 4444, null);
		assertTrue(in.isFinishing());

		ListView lv = openPanel(home);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("환자1", rowName(lv, 0));
		Screens.tap(home, R.id.btn_patient_back);
		InputActivity next = Screens.go(home, R.id.main_btn_01);
		// The next new patient is named from the incremented number.
		assertEquals("환자2", text(next, R.id.comp_name));
	}

	@Test
	public void favouriteOpenedFromThePanelIsChangedOnlyWhenSaved() {
		MainMenuActivity home = favourite();
		ListView lv = openPanel(home);
		// Tapping a panel row starts the input form filled from that patient's file.
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		InputActivity in = Screens.open(shadowOf(home).getNextStartedActivity());
		assertEquals("60.0", text(in, R.id.comp_weight));
		((TextView) in.findViewById(R.id.comp_weight)).setText("70");
		ResultActivity r = Screens.go(in, R.id.btn_comp);
		assertEquals("열량 1750 ~ 2100 kcal", text(r, R.id.comp_heat));
		// A patient opened from the panel cannot be kept as a favourite again.
		assertEquals(View.GONE, r.findViewById(R.id.icn_favorites).getVisibility());
		// Save overwrites patient1.dat in place; the file list and the patient number stay as they
		// were.
		Screens.tap(r, R.id.btn_save);
		PatientData saved = read("patient1.dat");
		assertEquals("70.0", saved.getWeight());
		assertEquals("1750", saved.getHeat());
		assertTrue(saved.getFav());
		assertEquals(Arrays.asList("patient1.dat"), read("fileName.dat"));
		assertEquals(2, ((UserData) read("userInfo.dat")).getPatientnumber());

		((TextView) in.findViewById(R.id.comp_weight)).setText("80");
		Screens.go(Screens.go(in, R.id.btn_comp), R.id.btn_home);
		assertEquals("70.0", ((PatientData) read("patient1.dat")).getWeight());
	}

	@Test
	public void deleteInEditModeRemovesTheFavourite() {
		MainMenuActivity home = favourite();
		ListView lv = openPanel(home);
		// Edit mode shows each row's delete button.
		Screens.tap(home, R.id.btn_editimage);
		lv.getChildAt(0).findViewById(R.id.btn_deleteimage).performClick();
		Screens.idle(1);
		// Deleting empties both the adapter and the stored file list.
		assertEquals(0, lv.getAdapter().getCount());
		assertEquals(new ArrayList<String>(), read("fileName.dat"));
	}

	@Test
	public void rowsKeepTheirFilesWhenAnEarlierFavouriteIsMissing() {
		// Only patient2.dat and patient3.dat are written, while the list also names patient1.dat,
		// which has no file.
		for (String n : new String[] { "2", "3" }) {
			PatientData p = new PatientData();
			p.setName("환자" + n);
			SerializeObject.WriteSettings(RuntimeEnvironment.getApplication(),
					SerializeObject.objectToString(p), "patient" + n + ".dat");
		}
		SerializeObject.WriteSettings(RuntimeEnvironment.getApplication(), SerializeObject.objectToString(
				new ArrayList<String>(Arrays.asList("patient1.dat", "patient2.dat", "patient3.dat"))),
				"fileName.dat");
		MainMenuActivity home = Screens.mainMenu();
		ListView lv = openPanel(home);
		// The entry without a file gives no row, so the first row is 환자2.
		assertEquals("환자2", rowName(lv, 0));
		Screens.tap(home, R.id.btn_editimage);
		lv.getChildAt(0).findViewById(R.id.btn_deleteimage).performClick();
		Screens.idle(1);
		// Deleting row 0 removes patient2.dat from the list, which shows each row keeps its own
		// file name rather than a list position.
		assertEquals(Arrays.asList("patient1.dat", "patient3.dat"), read("fileName.dat"));
		Screens.tap(home, R.id.btn_editimage);
		// Edit mode is left first so the tap opens the patient instead of deleting it.
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		assertEquals("patient3.dat", shadowOf(home).getNextStartedActivity().getStringExtra("fileName"));
	}

	@Test
	public void energyAndProteinFollowTheConditionAndStandardWeightTheGender() {
		InputActivity in = Screens.go(Screens.mainMenu(), R.id.main_btn_01);
		fill(in, "40", "170", "60");
		String[][] want = { { "안정상태", "1500 ~ 1800", "48 ~ 60" },
				{ "중환자", "1500 ~ 1800", "72 ~ 90" }, { "신부전", "1800", "48 ~ 72" },
				{ "혈액투석", "1800", "60 ~ 84" }, { "복막투석", "1800", "72 ~ 90" },
				{ "CRRT", "1800", "90 ~ 150" } };
		// The same form is reused; each pass picks the next condition row and completes again.
		for (int i = 0; i < want.length; i++) {
			assertEquals(want[i][0], pick(in, i));
			ResultActivity r = Screens.go(in, R.id.btn_comp);
			assertEquals("환자상태 " + want[i][0], text(r, R.id.condition_main));
			assertEquals("열량 " + want[i][1] + " kcal", text(r, R.id.comp_heat));
			assertEquals("단백질 " + want[i][2] + " g", text(r, R.id.comp_protein));
		}
		// Switching to female changes only the standard weight for the same height.
		Screens.tap(in, R.id.comp_female_btn_touch);
		ResultActivity r = Screens.go(in, R.id.btn_comp);
		assertEquals("여성", text(r, R.id.comp_gender));
		assertEquals("표준체중 60.7 kg", text(r, R.id.comp_stweight));
	}
}
